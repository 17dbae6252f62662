package app.calendar.month

import androidx.lifecycle.Observer

/**
 * Hands the month's "day&text" events to the fragment, for the events dialog.
 */
class EventListObserver(private val observer: MonthReadyObserver<*>) : Observer<ArrayList<String>> {
    override fun onChanged(events: ArrayList<String>) {
        observer.fragment.monthEventsList = events
    }
}
