package persian.calendar

import android.view.View

/**
 * Slides a floating button up into view and back down out of it.
 */
class SlideAnimator {
    fun slideIn(view: View) {
        // Ends a running slide out first, so its end action cannot hide the button again.
        view.animate().cancel()
        view.translationY = distance(view)
        view.visibility = View.VISIBLE
        view.animate().setDuration(DURATION).translationY(0f)
    }

    fun slideOut(view: View) {
        view.animate().cancel()
        view.animate().setDuration(DURATION).translationY(distance(view)).withEndAction {
            view.visibility = View.GONE
            view.translationY = 0f
        }
    }

    private fun distance(view: View) = DISTANCE_DP * view.resources.displayMetrics.density

    companion object {
        private const val DURATION = 200L
        private const val DISTANCE_DP = 96f
    }
}
