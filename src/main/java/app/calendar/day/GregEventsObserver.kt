/*
 * Passes each non-null event list for the Gregorian date to updateEvents with the tag "greg"; a
 * null list is ignored.
 */
package app.calendar.day

import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.model.Event

internal class GregEventsObserver<T>(private val observer: GregDateObserver<*>) : Observer<T> {
      override fun onChanged(calendarEventList: T) {
        (calendarEventList as List<Event>?)?.let {
          updateEvents(observer.fragment, "greg", it)
        }
      }
    }
