package app.di.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.convert.PersianCalendarConverter
import java.util.Calendar

class DatePickerViewModel : ViewModel() {
    lateinit var dateConverter: PersianCalendarConverter
    // The date the converter shows, today at start.
    val gregorianDate = MutableLiveData<Calendar>(Calendar.getInstance())
    val selectedIndices = MutableLiveData<IntArray>()

    /**
     * Month index is 0-based; a day past the month's end rolls over into the next month.
     */
    fun setGregorianCalendar(yearName: String, monthIndex: Int, dayName: String) {
        val calendar = Calendar.getInstance()
        calendar.set(yearName.toInt(), monthIndex, dayName.toInt())
        gregorianDate.value = calendar
    }

    /**
     * Year and day names are in Persian digits, which toInt() reads as decimal digits; month index
     * is 0-based, as the converter takes it.
     */
    fun setPersianCalendar(yearName: String, monthIndex: Int, dayName: String) {
        gregorianDate.value = dateConverter.toGregorianCalendar(yearName.toInt(), monthIndex, dayName.toInt())
    }
}
