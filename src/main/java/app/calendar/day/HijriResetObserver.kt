/*
 * Logs each reset value. Only when the value is true does it write the no-change value to the
 * Hijri lap preference, through an asynchronous apply.
 */
package app.calendar.day

import androidx.lifecycle.Observer
import com.talrenor.andro.persian.calendar.R
import timber.log.Timber

internal class HijriResetObserver<T>(private val fragment: DayFragment) : Observer<T> {
      override fun onChanged(resetHijriPref: T) {
        Timber.d("Reset Hijri diff: $resetHijriPref")
        if (resetHijriPref == true) {
          //reset lap value
          fragment.sharedPref.edit().putString(fragment.getString(R.string.hijri_lap_key),
            fragment.getString(R.string.hijri_no_change_value)).apply()
        }
      }
    }
