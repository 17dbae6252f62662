/*
 * Drives the day screen of MainActivity. Each test navigates to nav_day with a fixed Persian date,
 * waits until pages of the day ViewPager show text, and compares their date labels, event labels
 * and colours with the bundled event list and the current preferences. Page 500 holds the
 * requested date, and the page numbers next to it hold the days before and after. The top-level
 * helpers read a page's ten date fields and six event fields, run the main looper until a
 * condition holds, and find a page's DayFragment by its "day_number" argument; the month screen
 * test and the activity test import them as well.
 */
package app.calendar.day

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import app.calendar.convert.PersianCalendarConverter
import app.calendar.dao.CalendarEvents
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talrenor.andro.persian.calendar.MainActivity
import com.talrenor.andro.persian.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persian.calendar.CalendarNames
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DayScreenTest {
    /**
     * These are the preferences that the second test writes before it starts the activity.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * The date is given as year, 0-based month and day, the same form that toPersianDateEpoch
     * returns.
     */
    private fun openDay(date: IntArray): FragmentActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.nav_day, bundleOf("gridCellPersianDate" to date))
        // Idling lets the navigation finish before any page is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun fixedDayShowsItsDatesEventsAndHolidaysSwipesAndReturnsToToday() {
        // Android's clock (DateUtils.isToday) reads the real time, as Calendar.getInstance() does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val activity = openDay(intArrayOf(1404, 0, 1))
        // Waiting for all five events keeps the assertions from running while the events are still
        // being loaded.
        val nowruz = waitForPage(activity, 500) { events(it).size == 5 }
        assertEquals(listOf("جمعه", "۱", "فروردین", "۱۴۰۴", "٢١", "رمضان", "١٤٤٦", "21", "March", "2025"), dates(nowruz))
        // bundled takes 1-based months for all three calendars, although openDay was given month 0
        // for Farvardin.
        assertEquals(bundled("persian", 1, 1) + bundled("hijri", 9, 21) + bundled("greg", 3, 21), events(nowruz).toSet())
        for (id in eventIds + listOf(R.id.persianDateDayTv, R.id.persianWeekDay)) {
            val tv = nowruz.findViewById<TextView>(id)
            // An event line that contains this marker text must be red, and so must the day number
            // and the weekday on this date; every other event line must not be red.
            val holiday = tv.text.contains("\ufe97\ufecc\ufec4\ufef4\ufede") || id == R.id.persianDateDayTv || id == R.id.persianWeekDay
            assertEquals("${tv.text}", holiday, tv.currentTextColor == Color.RED)
        }
        // isOrWillBeShown also holds while the show animation is still running.
        assertTrue(nowruz.findViewById<FloatingActionButton>(R.id.day_fab).isOrWillBeShown)

        // an ordinary day: 30 Esfand 1403, the page before
        val ordinary = waitForPage(activity, 499) { events(it).isNotEmpty() }
        assertEquals(listOf("پنجشنبه", "۳۰", "اسفند", "۱۴۰۳", "٢٠", "رمضان", "١٤٤٦", "20", "March", "2025"), dates(ordinary))
        assertEquals(listOf("روز جهانی شادی"), events(ordinary))
        assertFalse(ordinary.findViewById<TextView>(R.id.persianDateDayTv).currentTextColor == Color.RED)

        val pager = activity.findViewById<ViewPager>(R.id.day_item_viewpager)
        // Without a smooth scroll, the pager moves straight to the next day.
        pager.setCurrentItem(501, false)
        val next = waitForPage(activity, 501) { events(it).size == 3 }
        assertEquals(listOf("شنبه", "۲", "فروردین", "۱۴۰۴", "٢٢", "رمضان", "١٤٤٦", "22", "March", "2025"), dates(next))

        // The button is expected to bring the pager back to page 500, which then shows the real
        // current date instead of the date that openDay gave.
        next.findViewById<View>(R.id.day_fab).performClick()
        // p holds the year, the 0-based month and the day, so p[1] indexes persianMonths directly.
        val p = PersianCalendarConverter().toPersianDateEpoch(Calendar.getInstance())
        val todayDate = listOf(persianDigits(p[2]), CalendarNames.persianMonths[p[1]], persianDigits(p[0]))
        val today = waitForPage(activity, 500) { dates(it).subList(1, 4) == todayDate }
        assertEquals(500, pager.currentItem)
        assertEquals(todayDate, dates(today).subList(1, 4))
        // Hiding may be animated, so the visibility is polled.
        assertTrue(waitFor { today.findViewById<View>(R.id.day_fab).visibility != View.VISIBLE })
        // One page listener for each page that has a view: pages that are gone or resumed again add none.
        assertEquals(pages(activity).size, pageListeners(pager).size)
    }

    @Test
    fun eventTypesHolidayColourHijriShiftAndMonthNamesFollowTheSettings() {
        // toHijriDate gives a 1-based month, so the month-name index is h[1] - 1; the stored value
        // joins the year in Arabic digits and the month name with '#', which marks the shift as
        // set in the current Hijri month so that it still applies.
        val h = PersianCalendarConverter().toHijriDate(Calendar.getInstance())
        val thisHijriMonth = arabicDigits(h[0]) + "#" + CalendarNames.ARABIC_MONTHS[h[1] - 1]
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the activity reads these values when it starts: Hijri
        // events are left out, holidays are off, the Hijri date is shifted by one day, and month
        // names are set to "dari".
        prefs.edit().putStringSet(app.getString(R.string.events_type_to_show), setOf("persian", "greg"))
            .putBoolean("iranian_holidays", false)
            .putString(app.getString(R.string.hijri_lap_key), "plus_one")
            .putString("hijri_manually_set_year-month", thisHijriMonth)
            .putString(app.getString(R.string.local_month_key), "dari").commit()
        var activity = openDay(intArrayOf(1404, 0, 1))
        // 2 Farvardin 1404, a Saturday: only a holiday could colour it
        val day = waitForPage(activity, 501) { events(it).size == 2 }
        // With the shift, this Saturday shows Hijri day 23, one day later than the first test
        // shows for the same day.
        assertEquals(listOf("شنبه", "۲", "حمل", "۱۴۰۴", "٢٣", "رمضان", "١٤٤٦"), dates(day).subList(0, 7))
        assertEquals(bundled("persian", 1, 2) + bundled("greg", 3, 22), events(day).toSet())
        assertTrue((eventIds + R.id.persianDateDayTv).none { day.findViewById<TextView>(it).currentTextColor == Color.RED })
        // 1 Farvardin: the shifted Hijri day (22 Ramadan) has an event, hidden with the Hijri type
        val first = waitForPage(activity, 500) { events(it).size == 4 }
        assertEquals(bundled("persian", 1, 1) + bundled("greg", 3, 21), events(first).toSet())

        // a shift set in another Hijri month lapses: no shift, and the setting goes back to "zero"
        prefs.edit().putString("hijri_manually_set_year-month", "١٤٠٠#محرم").commit()
        // A new activity makes the screen read the changed setting again.
        activity = openDay(intArrayOf(1404, 0, 1))
        val lapsed = waitForPage(activity, 500) { text(it, R.id.dateDayHijriTv).isNotEmpty() }
        assertEquals("٢١", text(lapsed, R.id.dateDayHijriTv))
        // The reset to "zero" may be written after the page appears, so the preference is polled.
        waitFor { prefs.getString(app.getString(R.string.hijri_lap_key), null) == "zero" }
        assertEquals("zero", prefs.getString(app.getString(R.string.hijri_lap_key), null))
    }

    /**
     * Collects both texts of each bundled event with this calendar type, month and day and drops
     * blank ones; as a set, it matches the tests' use of toSet on the shown events, where order
     * and duplicates do not count.
     */
    private fun bundled(type: String, month: Int, day: Int) = CalendarEvents.events
        .filter { it.calendarType == type && it.month == month && it.day == day }
        .flatMap { listOf(it.eventOne, it.eventTwo) }.filter { it.isNotBlank() }.toSet()
}

/**
 * The six event text views in display order.
 */
internal val eventIds = listOf(R.id.dateEventOneTv, R.id.dateEventTwoTv, R.id.dateEventThreeTv,
    R.id.dateEventFourTv, R.id.dateEventFiveTv, R.id.dateEventSixTv)

/**
 * Reads the text of a TextView on a page as a String.
 */
internal fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

/** Week day, Persian day, month, year, Hijri day, month, year, Gregorian day, month, year. */
internal fun dates(page: View) = listOf(R.id.persianWeekDay, R.id.persianDateDayTv, R.id.persianDateMonthTv,
    R.id.persianDateYearTv, R.id.dateDayHijriTv, R.id.dateMonthHijriTv, R.id.dateYearHijriTv, R.id.dateDayGregTv,
    R.id.dateMonthGregTv, R.id.dateYearGregTv).map { text(page, it) }

/**
 * Blank event lines are dropped, so the list's size is the number of events that the page shows.
 */
internal fun events(page: View) = eventIds.map { text(page, it) }.filter { it.isNotBlank() }

/**
 * Maps each decimal digit to the entry at that index; for example, 13 becomes the entries at index
 * 1 and then at index 3 of PERSIAN_NUMBERS.
 */
internal fun persianDigits(n: Int) = n.toString().map { CalendarNames.PERSIAN_NUMBERS[it - '0'] }.joinToString("")

/**
 * The same mapping with ARABIC_NUMBERS, which the tests use for Hijri values.
 */
internal fun arabicDigits(n: Int) = n.toString().map { CalendarNames.ARABIC_NUMBERS[it - '0'] }.joinToString("")

/** Runs the main looper until [done] holds (at most 100 rounds); the caller asserts what it waited for. */
internal fun waitFor(done: () -> Boolean): Boolean {
    repeat(100) {
        // Returns the last check instead of asserting, so callers can assert with their own
        // message or combine the result with other checks.
        if (done()) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    return done()
}

/** The day pager's pages that have a view. */
private fun pages(activity: FragmentActivity): List<DayFragment> {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    // Until the navigation settles there is no primary fragment, and the empty list keeps callers
    // polling.
    val container = host.childFragmentManager.primaryNavigationFragment ?: return emptyList()
    // The pager keeps some fragments whose view has been destroyed; only fragments that still have
    // a view count as pages.
    return container.childFragmentManager.fragments.filterIsInstance<DayFragment>().filter { it.view != null }
}

/** The page change listeners that [pager] holds. */
internal fun pageListeners(pager: ViewPager) = ViewPager::class.java.getDeclaredField("mOnPageChangeListeners")
    .apply { isAccessible = true }.get(pager) as List<*>

/** The view of the day pager's page [n] once [ready] holds for it. */
internal fun waitForPage(activity: FragmentActivity, n: Int, ready: (View) -> Boolean): View {
    // Pages are matched by their "day_number" argument rather than by their position in the
    // fragment list.
    fun page(): View? = pages(activity).firstOrNull { it.arguments?.getInt("day_number") == n }?.view
    waitFor { page()?.let(ready) == true }
    // If waitFor ran out of rounds, the !! throws here.
    return page()!!
}
