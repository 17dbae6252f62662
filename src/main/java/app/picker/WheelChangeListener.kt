package app.picker

import c.e.a.g_2
import com.yanzhenjie.wheelview.WheelView

/** Wheel change listener */
class WheelChangeListener(private val wheelView: WheelView) : c.e.a.b {

    /** {@inheritDoc} */
    override fun a(wheel: g_2?, oldIndex: Int, newIndex: Int) {
        // Identity comparison selects which stored index the moved wheel updates.
        wheelView.let { widget ->
            if (wheel === widget.e) {
                widget.i = newIndex
            } else if (wheel === widget.f) {
                widget.j = newIndex
            } else if (wheel === widget.g) {
                widget.k_3 = newIndex
            }
            // Runs even if no wheel matched, then reporting unchanged indexes.
            widget.h?.let {
                it.a(
                        widget,
                        widget.i,
                        widget.j,
                        widget.k_3)
            }
        }
    }
}
