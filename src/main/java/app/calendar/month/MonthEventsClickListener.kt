package app.calendar.month

import android.view.View

/**
 * Opens the list of the month's events, as EventListObserver handed them to the fragment.
 */
class MonthEventsClickListener(private val fragment: MonthFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        MonthEventListDialog.newInstance(fragment.monthEventsList ?: ArrayList())
            .show(fragment.childFragmentManager, "month_events")
    }
}
