/*
 * Builds, but does not show, an AlertDialog. Its message is the monthGregDateTv header text
 * followed by the month_ends_on string filled with the long-format date.
 */
package app.calendar.month

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrenor.andro.persian.calendar.R
import java.text.DateFormat
import java.util.Calendar

/**
 * Shows the Gregorian header: its months and the Gregorian date the month ends on.
 */
class MonthGregDateTvDialog {
    fun getDialog(context: Context, view: View, gregorianDate: Calendar): AlertDialog {
        // Formats the Calendar's instant in the default locale and time zone, so a Calendar set in
        // another zone can print a different day.
        val date = DateFormat.getDateInstance(DateFormat.LONG).format(gregorianDate.time)
        return AlertDialog.Builder(context)
            .setTitle(R.string.gregorian_calendar_label)
            .setMessage("${view.findViewById<TextView>(R.id.monthGregDateTv).text}\n${context.getString(R.string.month_ends_on, date)}")
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
