/*
 * Fills the Gregorian part of a day screen each time the view model publishes a Calendar. The day
 * of month, the full month name in the device locale and the year go into their text views. It
 * then observes the Gregorian events for that date with GregEventsObserver, tied to the fragment's
 * view lifecycle.
 */
package app.calendar.day

import android.widget.TextView
import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class GregDateObserver<T>(val fragment: DayFragment) : Observer<T> {
      override fun onChanged(gregorianCalendar: T) {
        val gregorianCalendarInner = gregorianCalendar as Calendar

        //Set date in Gregorian Layout
        val dateDay = fragment.requireView().findViewById(R.id.dateDayGregTv) as TextView
        dateDay.text = gregorianCalendarInner.get(Calendar.DAY_OF_MONTH).toString()
        val dateMonth = fragment.requireView().findViewById(R.id.dateMonthGregTv) as TextView
        // The pattern "MMMM" gives the full month name, for example "March" in an English locale.
        val sdf = SimpleDateFormat("MMMM", Locale.getDefault())
        dateMonth.text = sdf.format(gregorianCalendarInner.time)
        val dateYear = fragment.requireView().findViewById(R.id.dateYearGregTv) as TextView
        dateYear.text = gregorianCalendarInner.get(Calendar.YEAR).toString()

        // Each change adds an observer to a fresh LiveData, and that observer is removed when the
        // view lifecycle ends.
        fragment.viewModel.getDayEvents("greg").observe(fragment.viewLifecycleOwner,
          GregEventsObserver(this))
      }
    }
