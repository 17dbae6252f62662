/*
 * Builds the events dialog only from its arguments bundle. newInstance stores the list there, and
 * onCreateDialog reads it back, so the same events return when the fragment is recreated.
 */
package app.calendar.month

import android.app.Dialog
import android.os.Bundle
import android.widget.SimpleAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.talrenor.andro.persian.calendar.R
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * Lists the month's events: each "day&text" entry shows the day and, below it, that day's events.
 */
class MonthEventListDialog : DaggerDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Splits each entry at its first '&', so "12&Nowruz" gives day "12" and text "Nowruz". An
        // entry without '&' shows the whole string on both lines, because both substring calls
        // return the input when the delimiter is missing.
        val rows = requireArguments().getStringArrayList(EVENTS_KEY)!!.map {
            mapOf("day" to it.substringBefore("&"), "text" to it.substringAfter("&"))
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.month_events_title)
            .setPositiveButton(android.R.string.ok, null)
        // An empty list shows the no-events message instead of an empty list view.
        if (rows.isEmpty()) {
            builder.setMessage(R.string.month_no_events)
        } else {
            builder.setAdapter(SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                arrayOf("day", "text"), intArrayOf(android.R.id.text1, android.R.id.text2)), null)
        }
        return builder.create()
    }

    companion object {
        private const val EVENTS_KEY = "month_events"

        /**
         * Always sets the list argument, which the !! in onCreateDialog depends on.
         */
        fun newInstance(events: ArrayList<String>) = MonthEventListDialog().apply {
            arguments = Bundle().apply { putStringArrayList(EVENTS_KEY, events) }
        }
    }
}
