package app.calendar.day

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Only the visible page is moved to RESUMED; neighbours stop at STARTED.
 */
class DayPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
  override fun getItem(position: Int): Fragment {
// Return a new fragment to represent this day
    val fragment = DayFragment()
    // Our object is just an integer :-P
    val bundle = Bundle()
    // Each page learns its day only from this position.
    bundle.putInt("day_number", position)
    fragment.arguments = bundle
    return fragment
  }

  override fun getCount(): Int {
    // The pager is fixed at 1000 pages.
    return 1000
  }

  // Always recreate pages so the shown views are refreshed.
  override fun getItemPosition(item: Any): Int {
    return POSITION_NONE
  }

  /**
   * Returning null drops saved page state.
   */
  override fun saveState(): Parcelable? {
    return null
  }

  // No state is saved, so there is nothing to restore.
  override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
