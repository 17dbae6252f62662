/*
 * Fills the Hijri part of the day screen from three strings: day at index 0, month at 1 and year
 * at 2. It copies the month and year into the fragment's lap fields, then observes the Hijri
 * events for the day.
 */
package app.calendar.day

import android.widget.TextView
import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.R

internal class HijriDateObserver<T>(val fragment: DayFragment) : Observer<T> {
      override fun onChanged(hijriDateInfo: T) {
        @Suppress("UNCHECKED_CAST")
        val hijriDateInfoInner = hijriDateInfo as ArrayList<String>

        //Set date in Hijri Layout
        val hijriDateDay = fragment.requireView().findViewById(R.id.dateDayHijriTv) as TextView
        hijriDateDay.text = hijriDateInfoInner[0]
        val hijriDateMonth = fragment.requireView().findViewById(R.id.dateMonthHijriTv) as TextView
        hijriDateMonth.text = hijriDateInfoInner[1]
        val hijriDateYear = fragment.requireView().findViewById(R.id.dateYearHijriTv) as TextView
        hijriDateYear.text = hijriDateInfoInner[2]
        fragment.lapHijriYear = hijriDateInfoInner[2]
        fragment.lapHijriMonth = hijriDateInfoInner[1]

        // The events are looked up from the view model's hijriDateArray, not from these strings,
        // so that array must already hold the same date.
        fragment.viewModel.getDayEvents("hijri").observe(fragment.viewLifecycleOwner,
          HijriEventsObserver(this))
      }
    }
