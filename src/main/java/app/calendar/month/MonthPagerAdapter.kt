package app.calendar.month

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * [FragmentPagerAdapter] derivative which will keep every
 * loaded fragment in memory. If this becomes too memory intensive, it
 * may be best to switch to a
 * [androidx.fragment.app.FragmentStatePagerAdapter].
 */
class MonthPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Pages carry section_number 1 to 1000, one above the zero-based position.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        val fragment = MonthFragment()
        val args = Bundle()
        args.putInt("section_number", position + 1)
        fragment.arguments = args
        return fragment
    }

    /**
     * Fixed page count; under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page reaches
     * the resumed state.
     */
    override fun getCount(): Int {
        // Total number of month pages
        return 1000
    }
}
