/*
 * Builds an AlertDialog with one positive button. Its click writes true under the
 * app_declaimer_pref_key string into the default shared preferences, asynchronously through
 * apply().
 */
package app.disclaimer

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.talrenor.andro.persian.calendar.R

/**
 * Shows the disclaimer; accepting it stores the preference that keeps it from showing again.
 */
class DisclaimerFragment : DialogFragment() {
    /**
     * Only that button stores the flag; closing the dialog with back or an outside touch leaves it
     * unset.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.disclaimer_title)
            .setMessage(R.string.disclaimer_text)
            .setPositiveButton(R.string.disclaimer_ok) { _, _ ->
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putBoolean(getString(R.string.app_declaimer_pref_key), true).apply()
            }
            .create()
}
