/*
 * Holds two lateinit references. Reading either before it is set throws
 * UninitializedPropertyAccessException.
 */
package app.di.model

import androidx.lifecycle.ViewModel
import app.calendar.convert.PersianCalendarConverter
import app.calendar.data.repository.EventQueries

class ConverterViewModel : ViewModel() {
    lateinit var calendarRepository: EventQueries
    lateinit var dateConverter: PersianCalendarConverter
}
