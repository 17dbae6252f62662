package app.calendar.month

import android.graphics.Color
import android.icu.util.ULocale
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import app.calendar.dao.CalendarEvents
import app.calendar.day.DayFragment
import app.calendar.day.pageListeners
import com.talrenor.andro.persian.calendar.MainActivity
import com.talrenor.andro.persian.calendar.R
import com.talrenor.andro.persian.calendar.day.DayContainerFragment
import com.talrenor.andro.persian.calendar.month.MonthContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MonthScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val container: MonthContainerFragment get() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<MonthContainerFragment>().first()

    // Today's Persian year and 0-based month, from ICU (not from the app), at the app's clock.
    private val today = android.icu.util.Calendar.getInstance(ULocale("fa_IR@calendar=persian"))
        .apply { timeInMillis = Calendar.getInstance().timeInMillis }
    private val thisYear = today.get(android.icu.util.Calendar.YEAR)
    private val thisMonth = today.get(android.icu.util.Calendar.MONTH)

    /** Page of Persian [year] and 0-based [month]: page 500 is the current month. */
    private fun pageOf(year: Int, month: Int) = 500 + (year - thisYear) * 12 + month - thisMonth

    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 100) {
            if (what()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("timed out", what())
    }

    private fun openMonthScreen() {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_month)
        waitFor { runCatching { page(500).monthEventsList != null }.getOrDefault(false) }
    }

    private fun page(p: Int) = container.childFragmentManager.fragments.filterIsInstance<MonthFragment>()
        .first { it.arguments!!.getInt("section_number") == p + 1 }

    private fun show(p: Int): MonthFragment {
        container.monthViewPager.setCurrentItem(p, false)
        waitFor { container.childFragmentManager.fragments.any { it.arguments!!.getInt("section_number") == p + 1 } }
        waitFor { page(p).monthEventsList != null }
        return page(p)
    }

    private fun headers(f: MonthFragment) = listOf(R.id.monthPersianDateTv, R.id.monthGregDateTv, R.id.monthHijriDateTv)
        .map { f.requireView().findViewById<TextView>(it).text.toString() }

    private fun grid(f: MonthFragment) = f.requireView().findViewById<GridView>(R.id.monthDatesGrid)

    private fun cells(f: MonthFragment) = grid(f).let { g -> (0 until g.adapter.count).map { g.adapter.getView(it, null, g) } }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun color(v: View) = v.findViewById<TextView>(R.id.cellPersianDayOfMonth).currentTextColor
    private val months = listOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
    private fun fa(n: Int) = n.toString().map { '۰' + (it - '0') }.joinToString("")
    private fun event(type: String, month: Int, day: Int) =
        CalendarEvents.events.first { it.calendarType == type && it.month == month && it.day == day }

    private val grey get() = activity.getColor(R.color.other_month_day_color)
    private val normal get() = activity.getColor(R.color.cellDayColor)

    /** The cells of the month's days (leading cells of the month before dropped), red or not. */
    private fun redDays(f: MonthFragment) = cells(f).filter { color(it) != grey }
        .mapIndexedNotNull { i, c -> if (color(c) == Color.RED) i + 1 else null }

    @Test
    fun monthScreen() {
        openMonthScreen()
        // The current month: its header, and only today's cell marked.
        val current = page(500)
        val currentHeaders = headers(current)
        assertEquals("${months[thisMonth]} ${fa(thisYear)}", currentHeaders[0])
        assertEquals(View.GONE, current.requireView().findViewById<View>(R.id.month_return_fab).visibility)
        val todayDay = today.get(android.icu.util.Calendar.DAY_OF_MONTH)
        assertEquals(listOf(fa(todayDay)), cells(current).filter { it.background != null }.map { text(it, R.id.cellPersianDayOfMonth) })

        // Esfand 1403, a leap year: 30 days from Wednesday 19 February 2025, after four grey days
        // (Saturday to Tuesday, Bahman 27 to 30); Esfand 29 (holiday) and the Fridays are red.
        val esfandPage = pageOf(1403, 11)
        val esfand = show(esfandPage)
        assertEquals(listOf("اسفند ۱۴۰۳", "February - March 2025", "شعبان - رمضان ١٤٤٦"), headers(esfand))
        var all = cells(esfand)
        assertEquals(34, all.size)
        assertEquals(listOf("۲۷", "۲۸", "۲۹", "۳۰"), all.take(4).map { text(it, R.id.cellPersianDayOfMonth) })
        assertTrue(all.take(4).all { color(it) == grey } && color(all[4]) == normal)
        assertEquals(listOf("۱", "19", "٢٠"), listOf(R.id.cellPersianDayOfMonth, R.id.cellGregDayOfMonth, R.id.cellHijriDayOfMonth).map { text(all[4], it) })
        assertEquals("۳۰", text(all.last(), R.id.cellPersianDayOfMonth))
        assertEquals(listOf(3, 10, 17, 24, 29), redDays(esfand))
        // The header labels open dialogs with the month's dates and its last day.
        val said = listOf(R.id.monthPersianDateTv, R.id.monthGregDateTv, R.id.monthHijriDateTv).map {
            esfand.requireView().findViewById<View>(it).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).run { dismiss(); findViewById<TextView>(android.R.id.message)!!.text.toString() }
        }
        assertEquals(listOf(headers(esfand).joinToString("\n"), "February - March 2025\nThe month ends on March 20, 2025",
            "شعبان - رمضان ١٤٤٦\nThe month ends on ٢٠ رمضان ١٤٤٦"), said)

        // A swipe to the next page: Farvardin 1404 starts on Friday 21 March 2025, after six grey
        // days; Nowruz (1-4), 12 and 13 Farvardin, Eid al-Fitr (11th) and the Fridays (1, 8, ...)
        // are red.
        container.monthViewPager.run { beginFakeDrag(); fakeDragBy(-width * 0.6f); endFakeDrag() }
        waitFor { container.monthViewPager.currentItem == esfandPage + 1 && page(esfandPage + 1).monthEventsList != null }
        val farvardin = page(esfandPage + 1)
        assertEquals(listOf("فروردین ۱۴۰۴", "March - April 2025", "رمضان - شوال ١٤٤٦"), headers(farvardin))
        all = cells(farvardin)
        assertEquals(37, all.size)
        assertEquals(6, all.count { color(it) == grey })
        assertEquals(listOf(1, 2, 3, 4, 8, 11, 12, 13, 15, 22, 29), redDays(farvardin))

        // Away from the current month the return button shows.
        val view = farvardin.requireView()
        val returnFab = view.findViewById<View>(R.id.month_return_fab)
        assertEquals(View.VISIBLE, returnFab.visibility)

        // The list button (in the button menu) shows the month's events by day.
        view.findViewById<View>(R.id.month_fab).performClick()
        view.findViewById<View>(R.id.month_list_fab).performClick()
        waitFor { farvardin.childFragmentManager.findFragmentByTag("month_events") != null }
        val dialog = (farvardin.childFragmentManager.findFragmentByTag("month_events") as MonthEventListDialog).dialog as AlertDialog
        val rows = dialog.listView.adapter
        assertEquals(farvardin.monthEventsList!!.size, rows.count)
        val row = rows.getView(0, null, dialog.listView)
        assertEquals("۱", text(row, android.R.id.text1))
        assertTrue(text(row, android.R.id.text2).startsWith(event("persian", 1, 1).eventOne + "\n"))
        dialog.dismiss()

        // The return button takes the pager back to the current month.
        returnFab.performClick()
        waitFor { container.monthViewPager.currentItem == 500 }
        assertEquals(currentHeaders, headers(page(500)))

        // A tapped day cell opens the day screen on that date.
        val again = show(esfandPage + 1)
        grid(again).run { performItemClick(adapter.getView(18, null, this), 18, 18) }
        val dayPage = {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .filterIsInstance<DayContainerFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { it is DayFragment && it.arguments!!.getInt("day_number") == 500 }?.view
        }
        waitFor { dayPage()?.let { text(it, R.id.persianDateDayTv).isNotEmpty() } == true }
        val day = dayPage()!!
        assertEquals(listOf("۱۳", "فروردین", "۱۴۰۴"), listOf(R.id.persianDateDayTv, R.id.persianDateMonthTv, R.id.persianDateYearTv).map { text(day, it) })
    }

    @Test
    fun monthRules() {
        openMonthScreen()
        // The page offset crosses years both ways, on each branch of updateHeaderDates.
        for ((year, month) in listOf(thisYear - 1 to 0, thisYear - 2 to 11, thisYear + 1 to 0, thisYear to 11)) {
            assertEquals("${months[month]} ${fa(year)}", headers(show(pageOf(year, month)))[0])
        }
        // Header ranges that cross a Gregorian or a Hijri year name both years.
        assertEquals("December 2025 - January 2026", headers(show(pageOf(1404, 9)))[1])
        assertEquals("ذی‌الحجه ١٤٤٧ - محرم ١٤٤٨", headers(show(pageOf(1405, 2)))[2])

        // Both parts of the Hijri and Gregorian events land on their day, after the Persian ones.
        val farvardin = show(pageOf(1404, 0))
        val byDay = farvardin.monthEventsList!!.associate { it.substringBefore("&") to it.substringAfter("&") }
        val nowruz = event("persian", 1, 1)
        val march21 = event("greg", 3, 21)
        assertEquals(listOf(nowruz.eventOne, nowruz.eventTwo, event("hijri", 9, 21).eventOne, march21.eventOne, march21.eventTwo).joinToString("\n"), byDay["۱"])
        assertEquals(event("hijri", 10, 1).eventOne, byDay["۱۱"])
        assertEquals(event("greg", 4, 7).eventOne, byDay["۱۸"])
        assertEquals(null, byDay["۲۰"])

        // Holidays are not marked once iranian_holidays is turned off; Fridays stay red.
        val adapter = grid(farvardin).adapter
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("iranian_holidays", false).apply()
        waitFor { grid(farvardin).adapter !== adapter }
        assertEquals(listOf(1, 8, 15, 22, 29), redDays(farvardin))

        // After all that paging, one page listener for each page that has a view.
        assertEquals(container.childFragmentManager.fragments.count { it.view != null }, pageListeners(container.monthViewPager).size)
    }
}
