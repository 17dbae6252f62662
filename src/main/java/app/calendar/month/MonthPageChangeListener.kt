/*
 * Only page selection acts; both scroll callbacks are empty. The listener keeps just the root view
 * and the SlideAnimator.
 */
package app.calendar.month

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talrenor.andro.persian.calendar.R
import persian.calendar.SlideAnimator

/**
 * Shows this page's return button on any page but 500, the current month, and hides it there.
 */
class MonthPageChangeListener(
    fragment: MonthFragment,
    private val rootView: View,
    viewPager: ViewPager,
    private val slideAnimator: SlideAnimator
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Looked up again on every selection, so month_return_fab must sit inside rootView.
        val returnFab = rootView.findViewById<FloatingActionButton>(R.id.month_return_fab)
        if (position == 500) {
            // Each selection calls one of the two methods. Moving between two pages other than 500
            // calls slideIn again while the button is already shown.
            slideAnimator.slideOut(returnFab)
        } else {
            slideAnimator.slideIn(returnFab)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
