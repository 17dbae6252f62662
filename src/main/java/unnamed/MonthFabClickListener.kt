/*
 * Handles clicks on the month screen's floating action buttons, with the behavior chosen by an
 * integer mode fixed at construction. In mode 0 the click toggles a menu: it rotates the clicked
 * button, stores the new state on the fragment, and slides the list and return buttons in or out
 * through the shared SlideAnimator. In mode 1 the click shows a snackbar, hides the return button
 * and moves the parent container's pager back. Any other mode throws on click, not at
 * construction.
 */
package unnamed

import android.view.View
import app.calendar.month.MonthFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.talrenor.andro.persian.calendar.R
import com.talrenor.andro.persian.calendar.month.MonthContainerFragment
import persian.calendar.SlideAnimator

internal class MonthFabClickListener(fabActionType: Int, private val fragment: MonthFragment, slideAnimator: SlideAnimator) : View.OnClickListener {
    private val mode = fabActionType
    private val fabAnimator = slideAnimator
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Toggles the FAB menu: rotates the main button and slides the secondary buttons in or out
                val expand = !fragment.fabMenuExpanded
                // Rotates 135 degrees over 200 ms when expanding and back to 0 when collapsing.
                view.animate().setDuration(200L).rotation(if (expand) 135.0f else 0.0f)
                // fabMenuExpanded holds whether the menu is expanded, so the next click picks the
                // opposite state.
                fragment.fabMenuExpanded = expand
                // Reads back the flag it just set, so expanding slides both buttons in and
                // collapsing slides them out.
                if (!fragment.fabMenuExpanded) {
                    // requireView throws if the fragment has no view, and the non-null assertion
                    // throws if the layout lacks the button.
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.month_list_fab)!!.also(fabAnimator::slideOut)
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.month_return_fab)!!.also(fabAnimator::slideOut)
                } else {
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.month_list_fab)!!.also(fabAnimator::slideIn)
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.month_return_fab)!!.also(fabAnimator::slideIn)
                }
            }
            1 -> {
                Snackbar.make(view, "Returned to current Month...", Snackbar.LENGTH_LONG).also {
                    it.setAction("Action", null)
                }.show()

                // Only the return button slides out here, and fabMenuExpanded is left unchanged.
                fragment.requireView().findViewById<FloatingActionButton>(R.id.month_return_fab)!!.also(fabAnimator::slideOut)

                // Page 500 is the current month
                (fragment.parentFragment as MonthContainerFragment).monthViewPager.also {
                    // The cast on the line above fails unless the parent fragment is a
                    // MonthContainerFragment.
                    it.setCurrentItem(500)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
