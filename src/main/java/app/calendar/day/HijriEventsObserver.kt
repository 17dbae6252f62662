/*
 * Passes each non-null event list for the Hijri date to updateEvents with the tag "hijri"; a null
 * list is ignored.
 */
package app.calendar.day

import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.model.Event

internal class HijriEventsObserver<T>(private val observer: HijriDateObserver<*>) : Observer<T> {
      override fun onChanged(calendarEventList: T) {
        (calendarEventList as List<Event>?)?.let {
          updateEvents(observer.fragment, "hijri", it)
        }
      }
    }
