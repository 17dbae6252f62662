/*
 * Fills the Persian part of the day screen from three strings (day, month, year) each time the
 * view model publishes them. It hides the day FAB and sets isOnToday when the view model's
 * persianDateArray is today, and shows the FAB otherwise. It also writes the weekday name taken
 * from gregorianDate, then observes the Persian events for the day. Both persianDateArray and
 * gregorianDate must be set before the value is posted.
 */
package app.calendar.day

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talrenor.andro.persian.calendar.R
import persian.calendar.CalendarNames
import java.util.Calendar

internal class PersianDateObserver<T>(val fragment: DayFragment) : Observer<T> {
      override fun onChanged(persianDateInfo: T) {
        @Suppress("UNCHECKED_CAST")
        val persianDateInfoInner = persianDateInfo as ArrayList<String>

        fragment.viewModel.run {
          // Toggle the FAB depending on whether the shown day is today.
          fragment.isOnToday = if (isToday(persianDateArray)) {
            fragment.rootView.findViewById<FloatingActionButton>(R.id.day_fab).hide()
            true
          } else {
            fragment.rootView.findViewById<FloatingActionButton>(R.id.day_fab).show()
            false
          }

          //Set date in Persian Layout.
          val datePersianDay = fragment.requireView().findViewById(R.id.persianDateDayTv) as TextView
          datePersianDay.text = persianDateInfoInner[0]
          val datePersianMonth = fragment.requireView().findViewById(R.id.persianDateMonthTv) as TextView
          datePersianMonth.text = persianDateInfoInner[1]
          val datePersianYear = fragment.requireView().findViewById(R.id.persianDateYearTv) as TextView
          datePersianYear.text = persianDateInfoInner[2]

          // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the index is 0 for Sunday and 5
          // for Friday. This index picks the name from persianWeekdays.
          val weekDayIndex = gregorianDate[Calendar.DAY_OF_WEEK] - 1
          if (weekDayIndex == 5) {
            // Change color in Friday's.
            fragment.requireView().findViewById<TextView>(R.id.persianWeekDay).setTextColor(Color.RED)
            fragment.requireView().findViewById<TextView>(R.id.persianDateDayTv).setTextColor(Color.RED)
          }
          val datePersianWeekDay = fragment.requireView().findViewById(R.id.persianWeekDay) as TextView
          datePersianWeekDay.text = CalendarNames.persianWeekdays[weekDayIndex]

          getDayEvents("persian").observe(fragment.viewLifecycleOwner,
            PersianEventsObserver(this@PersianDateObserver))
        }
      }
    }
