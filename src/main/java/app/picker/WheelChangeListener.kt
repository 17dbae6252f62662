/*
 * Keeps a WheelView's year, month and day selection in step with its wheels: each change stores
 * the new index for the wheel that fired, then reports all three indices to the view's listener.
 */
package app.picker

import c.e.a.g_2
import com.yanzhenjie.wheelview.WheelView

/** Wheel change listener */
class WheelChangeListener(private val wheelView: WheelView) : c.e.a.b {

    /** {@inheritDoc} */
    override fun a(wheel: g_2?, oldIndex: Int, newIndex: Int) {
        wheelView.let { widget ->
            if (wheel === widget.mYearWheel) {
                widget.mYearIndexValue = newIndex
            } else if (wheel === widget.mMonthWheel) {
                widget.mMonthIndexValue = newIndex
            } else if (wheel === widget.mDayWheel) {
                widget.mDayIndexValue = newIndex
            }
            widget.valueChangedListener?.let {
                it.onValueChanged(
                        widget,
                        widget.mYearIndexValue,
                        widget.mMonthIndexValue,
                        widget.mDayIndexValue)
            }
        }
    }
}
