/*
 * Builds, but does not show, an AlertDialog. Its message is the monthHijriDateTv header text above
 * the month_ends_on string, filled with a day, month name and year.
 */
package app.calendar.month

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.calendar.data.repository.EventQueries
import com.talrenor.andro.persian.calendar.R
import persian.calendar.CalendarNames

/**
 * Shows the Hijri header: its months and the Hijri date [year, month 1..12, day] the month ends on.
 */
class MonthHijriDateTvDialog {
    fun getDialog(context: Context, view: View, hijriDate: IntArray): AlertDialog {
        val numerals = EventQueries()
        // For [1445, 9, 10] the month name is islamicMonths[8]. A month outside 1..12, or an array
        // shorter than three, throws.
        val date = "${numerals.toArabicNumerals(hijriDate[2])} ${CalendarNames.islamicMonths[hijriDate[1] - 1]} ${numerals.toArabicNumerals(hijriDate[0])}"
        return AlertDialog.Builder(context)
            .setTitle(R.string.hijri_calendar_label)
            .setMessage("${view.findViewById<TextView>(R.id.monthHijriDateTv).text}\n${context.getString(R.string.month_ends_on, date)}")
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
