/*
 * Passes each non-null event list for the Persian date to updateEvents with the tag "persian"; a
 * null list is ignored.
 */
package app.calendar.day

import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.model.Event

internal class PersianEventsObserver<T>(private val observer: PersianDateObserver<*>) : Observer<T> {
      override fun onChanged(calendarEventList: T) {
        (calendarEventList as List<Event>?)?.let {
          updateEvents(observer.fragment, "persian", it)
        }
      }
    }
