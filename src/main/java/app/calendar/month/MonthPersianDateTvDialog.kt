package app.calendar.month

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrenor.andro.persian.calendar.R

/**
 * Shows the Persian month under the given title, with the month's three header labels; without
 * labels it reads them from the header views.
 */
class MonthPersianDateTvDialog {
    fun getDialog(context: Context, view: View, title: String, headerLabels: ArrayList<String>?): AlertDialog {
        val labels = headerLabels ?: listOf(R.id.monthPersianDateTv, R.id.monthGregDateTv, R.id.monthHijriDateTv)
            .map { view.findViewById<TextView>(it).text.toString() }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(labels.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
