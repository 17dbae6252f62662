package app.calendar.month

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.navigation.fragment.NavHostFragment
import app.calendar.model.PersianDay
import com.talrenor.andro.persian.calendar.R
import timber.log.Timber

/**
 * A click on a day cell opens the day screen on that cell's Persian date.
 */
class DayCellClickListener(private val observer: MonthReadyObserver<*>) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val fragment = observer.fragment
        val day = parent.getItemAtPosition(position) as PersianDay

        fragment.dayCellClickCount++
        Timber.d("day cells clicked ${fragment.dayCellClickCount} times")
        // As on the day screen's today button: the interstitial shows from the fourth click on,
        // once it has loaded, and only then the count starts again.
        if (fragment.dayCellClickCount > 3) {
            if (fragment.mInterstitialAd.isLoaded) {
                fragment.mInterstitialAd.show()
                fragment.dayCellClickCount = 0
            } else {
                Timber.d("mInterstitialAd not loaded...")
            }
        }
        fragment.sharedPref.edit().putInt("day_cell_click_count", fragment.dayCellClickCount).apply()

        // [year, month 0..11, day], as DayContainerFragmentArgs reads it
        val args = Bundle()
        args.putIntArray("gridCellPersianDate", day.persianDate)
        NavHostFragment.findNavController(fragment).navigate(R.id.nav_day, args)
    }
}
