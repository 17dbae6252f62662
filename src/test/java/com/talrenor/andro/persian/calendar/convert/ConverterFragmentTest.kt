/*
 * Opens the converter through the navigation drawer and picks a date in each of its two picker
 * dialogs, using touch drags on the dialog's wheels. pick clicks a convert button, finds the
 * dialog by its tag, drags the year wheel, then uses the dialog's month and day buttons to bring
 * each later wheel into view before dragging it. It then confirms the dialog. After each pick, all
 * four result texts are compared in both scripts.
 */
package com.talrenor.andro.persian.calendar.convert

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.di.model.DatePickerDialogFragment
import com.google.android.material.navigation.NavigationView
import com.talrenor.andro.persian.calendar.MainActivity
import com.talrenor.andro.persian.calendar.R
import com.yanzhenjie.wheelview.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConverterFragmentTest {
    /**
     * This gives 500 ms of looper time, plus 100 ms of real time, for animations and posted work.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    // Drags a wheel up by the given number of rows, as a finger would.
    private fun drag(wheel: View, rows: Int) {
        val t = SystemClock.uptimeMillis()
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        // One row is a fifth of the wheel's height, so a drag of 3 rows on a 500 px wheel moves
        // the finger up 300 px.
        val dy = rows * wheel.height / 5f
        // The finger rests before lifting, so the wheel does not fling on.
        val rest = (100L..500L step 100).map { Triple(it, MotionEvent.ACTION_MOVE, y - dy) }
        // The events are DOWN at 0 ms, a move at 50 ms, rests every 100 ms up to 500 ms and UP at
        // 510 ms, all sharing one down time.
        for ((time, action, at) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, y), Triple(50L, MotionEvent.ACTION_MOVE, y - dy)) + rest +
                Triple(510L, MotionEvent.ACTION_UP, y - dy))
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + time, action, x, at, 0))
        idle()
    }

    /**
     * The final assertion expects each wheel to stop at the index equal to the rows dragged, so
     * every wheel must start at index 0.
     */
    private fun pick(converter: ConverterFragment, button: Int, tag: String, year: Int, monthRows: Int, dayRows: Int) {
        converter.requireView().findViewById<View>(button).performClick()
        idle()
        val dialog = converter.childFragmentManager.findFragmentByTag(tag) as DatePickerDialogFragment
        val root = dialog.requireView()
        val wheels = root.findViewById<WheelView>(R.id.date_picker_wheel)
        // The year wheel shows first; the buttons slide the month and day wheels into view.
        fun shownWheel() = (0..2).single { wheels.getChildAt(it).translationX == 0f }
        assertEquals(0, shownWheel())
        drag(wheels.getChildAt(0), year)
        root.findViewById<View>(R.id.date_picker_month).performClick()
        idle()
        assertEquals(1, shownWheel())
        drag(wheels.getChildAt(1), monthRows)
        root.findViewById<View>(R.id.date_picker_day).performClick()
        idle()
        assertEquals(2, shownWheel())
        drag(wheels.getChildAt(2), dayRows)
        assertEquals(listOf(year, monthRows, dayRows), listOf(wheels.yearIndex, wheels.monthIndex, wheels.dayIndex))
        root.findViewById<View>(R.id.date_picker_ok).performClick()
        idle()
    }

    @Test
    fun convertsPickedDates() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This runs the drawer's converter item as a tap would, switching the nav host's
        // destination.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_converter, 0)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is its current destination.
        val converter = host.childFragmentManager.primaryNavigationFragment as ConverterFragment
        fun shown() = listOf(R.id.gregorianDateInEnglish, R.id.gregorianDateInPersian, R.id.persianDateInPersian, R.id.persianDateInEnglish)
            .map { converter.requireView().findViewById<TextView>(it).text.toString() }

        // Gregorian picker: years from 1900, months from January, days from 1.
        pick(converter, R.id.gregToPersConvertButton, "gregorian_picker", 2025 - 1900, 2, 20)
        assertEquals(listOf("Friday, 21 March 2025", "۲۱ مارس ۲۰۲۵", "جمعه، ۱ فروردین ۱۴۰۴", "1 Farvardin 1404"), shown())

        // Persian picker: years from 1300, in Persian digits: 30 Esfand of the leap year 1403.
        pick(converter, R.id.persToGregConvertButton, "persian_picker", 1403 - 1300, 11, 29)
        assertEquals(listOf("Thursday, 20 March 2025", "۲۰ مارس ۲۰۲۵", "پنج‌شنبه، ۳۰ اسفند ۱۴۰۳", "30 Esfand 1403"), shown())
    }
}
