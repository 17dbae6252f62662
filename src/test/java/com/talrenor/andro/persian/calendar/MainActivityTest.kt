/*
 * Starts MainActivity and checks what the user sees around it: the drawer on a first and a later
 * launch, the screen and toolbar title that each drawer and settings entry leads to, the dark
 * theme and disclaimer preferences, and sharing a picture of the screen through a chooser. Each
 * test builds a new activity and moves through the nav graph in nav_host_fragment, reading the
 * shown screen as the primary navigation fragment after idling the main looper. The day-page
 * helpers come from the day screen test. Some static state outlives a test in the same JVM, so a
 * @Before clears FileProvider's folder cache, an @After resets the default night mode, and the
 * dark theme test also clears AppCompatDelegate's list of activities.
 */
package com.talrenor.andro.persian.calendar

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.calendar.convert.PersianCalendarConverter
import app.calendar.dao.CalendarEvents
import app.calendar.day.dates
import app.calendar.day.events
import app.calendar.day.persianDigits
import app.calendar.day.waitFor
import app.calendar.day.waitForPage
import com.google.android.material.navigation.NavigationView
import com.talrenor.andro.persian.calendar.convert.ConverterFragment
import com.talrenor.andro.persian.calendar.day.DayContainerFragment
import com.talrenor.andro.persian.calendar.month.MonthContainerFragment
import com.talrenor.andro.persian.calendar.settings.SettingsFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persian.calendar.CalendarNames
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Tests write these default preferences with commit() before starting the activity, so the
     * activity reads them when it is created.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun nav(activity: FragmentActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment)
    /**
     * Idling first lets a pending navigation commit, so the primary navigation fragment is the
     * destination now on top.
     */
    private fun shown(activity: FragmentActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    // FileProvider keeps the folders of the first app that asked it, and each test's app has its own.
    @Before
    fun forgetFileProviderFolders() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * The dark theme setting changes a process-wide default, which would otherwise carry over into
     * later tests.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun launcherStartShowsToolbarDrawerOnceAndTodayWithItsEvents() {
        val activity = start()
        // On this test's first launch the drawer is open; the last line of the test checks that
        // the next launch leaves it closed.
        assertTrue(activity.findViewById<DrawerLayout>(R.id.main_drawer_layout).isDrawerOpen(GravityCompat.START))
        assertEquals("Day", activity.findViewById<Toolbar>(R.id.main_toolbar).title.toString())
        // A launcher start lands on the day destination.
        assertEquals(R.id.nav_day, nav(activity).currentDestination!!.id)

        // today and its neighbour pages, with their events from the bundled list (stored on this first start)
        for (page in 499..501) {
            // Page 500 is today, so each neighbouring page is moved by page - 500 days; for
            // example, page 499 is yesterday.
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, page - 500) }
            val p = PersianCalendarConverter().toPersianDateEpoch(day)
            val h = PersianCalendarConverter().toHijriDate(day)
            // Bundled months are 1-based: the Persian month from the converter is 0-based and
            // needs + 1, toHijriDate already gives a 1-based month, and Calendar.MONTH needs + 1.
            val expected = CalendarEvents.events.filter {
                it.calendarType == "persian" && it.month == p[1] + 1 && it.day == p[2] ||
                    it.calendarType == "hijri" && it.month == h[1] && it.day == h[2] ||
                    it.calendarType == "greg" && it.month == day[Calendar.MONTH] + 1 && it.day == day[Calendar.DAY_OF_MONTH]
            }.flatMap { listOf(it.eventOne, it.eventTwo) }.filter { it.isNotBlank() }.toSet()
            // The events are stored during this first start, so the page is polled until it shows
            // its date and exactly the expected set of events.
            val shown = waitForPage(activity, page) { dates(it)[0].isNotEmpty() && events(it).toSet() == expected }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes persianWeekdays.
            assertEquals(listOf(CalendarNames.persianWeekdays[day[Calendar.DAY_OF_WEEK] - 1], persianDigits(p[2]),
                CalendarNames.persianMonths[p[1]], persianDigits(p[0])), dates(shown).subList(0, 4))
            assertEquals(expected, events(shown).toSet())
        }

        // the next launch leaves the drawer closed
        assertFalse(start().findViewById<DrawerLayout>(R.id.main_drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerAndSettingsEntriesOpenTheirScreens() {
        // stored, so that the settings screen's first opening does not write it and recreate the activity
        prefs.edit().putBoolean(app.getString(R.string.dark_theme_key), false).commit()
        val activity = start()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        for ((id, screen) in listOf(R.id.nav_month to MonthContainerFragment::class.java,
                R.id.nav_converter to ConverterFragment::class.java, R.id.settings to SettingsFragment::class.java,
                R.id.about to AboutFragment::class.java, R.id.nav_day to DayContainerFragment::class.java)) {
            // performIdentifierAction runs the menu's handler as a tap would.
            menu.performIdentifierAction(id, 0)
            assertEquals(screen, shown(activity).javaClass)
            // The toolbar title is expected to match the title of the chosen menu item.
            assertEquals(menu.findItem(id).title.toString(), activity.findViewById<Toolbar>(R.id.main_toolbar).title.toString())
        }

        for ((key, id) in listOf(R.string.widget_prefs_key to R.id.nav_widget_settings,
                R.string.events_prefs_key to R.id.nav_event_settings,
                R.string.notifications_prefs_key to R.id.nav_notifs_settings,
                R.string.inapp_purchase_key to R.id.nav_purchase_settings)) {
            // The earlier click leaves another screen on top, so each round goes back to the
            // settings screen first.
            nav(activity).navigate(R.id.settings)
            (shown(activity) as PreferenceFragmentCompat).findPreference<Preference>(app.getString(key))!!.performClick()
            // Each entry leads to its own destination, which is again a preference screen.
            assertEquals(id, nav(activity).currentDestination!!.id)
            assertTrue(shown(activity) is PreferenceFragmentCompat)
        }
        for (key in listOf(R.string.remove_ads_purchase_key, R.string.full_widget_purchase_key)) {
            // Both purchase entries are expected to leave the purchase screen for the day screen.
            nav(activity).navigate(R.id.nav_purchase_settings)
            (shown(activity) as SettingsFragment.PurchasesSettingsFragment)
                .findPreference<Preference>(app.getString(key))!!.performClick()
            assertTrue(shown(activity) is DayContainerFragment)
        }
    }

    @Test
    fun darkThemeSettingPicksTheNightModeAndTheDisclaimerGoesOnceAccepted() {
        // Activities left by earlier tests in this JVM would be recreated by the night mode change.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        // Stored before the start, so that the activity picks night mode YES when it is created.
        prefs.edit().putBoolean(app.getString(R.string.dark_theme_key), true).commit()
        val activity = start()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The disclaimer is a DialogFragment tagged "disclaimer" in the shown screen's child
        // fragment manager.
        val disclaimer = shown(activity).childFragmentManager.findFragmentByTag("disclaimer") as DialogFragment
        val dialog = disclaimer.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // Accepting closes the dialog and stores the flag that keeps the disclaimer from being
        // added again when the day screen opens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean(app.getString(R.string.app_declaimer_pref_key), false))
        nav(activity).navigate(R.id.nav_day)
        assertNull(shown(activity).childFragmentManager.findFragmentByTag("disclaimer"))

        nav(activity).navigate(R.id.settings)
        (shown(activity) as SettingsFragment).findPreference<Preference>(app.getString(R.string.dark_theme_key))!!
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.getBoolean(app.getString(R.string.dark_theme_key), true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun shareFromTheDrawerOffersThePictureOfTheDayInAChooser() {
        val activity = start()
        val day = waitForPage(activity, 500) { dates(it)[1].isNotEmpty() }
        val drawer = activity.findViewById<DrawerLayout>(R.id.main_drawer_layout)
        // The share entry is triggered with the drawer open, as a user reaches it; false skips the
        // animation, so the drawer opens and closes at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_share, 0)
        // While the picture is prepared, the day page shows share_view_day, and that view is gone
        // again once the chooser has been started.
        assertEquals(View.VISIBLE, day.findViewById<View>(R.id.share_view_day).visibility)
        drawer.closeDrawer(GravityCompat.START, false)

        assertChooserOffersTheScreenImage(activity)
        assertEquals(View.GONE, day.findViewById<View>(R.id.share_view_day).visibility)
    }

    @Test
    fun shareFromTheMonthScreenWithDayPagesOnTheBackStack() {
        // Over fresh starts, since the order in which preference listeners hear the request varies.
        repeat(5) {
            // The controller is kept so that each round can destroy its activity before the next
            // round starts.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // two day pages resumed before the month screen opens over them
            waitForPage(activity, 500) { dates(it)[1].isNotEmpty() }
            (shown(activity) as DayContainerFragment).dayViewPager.currentItem = 501
            // After the pager moves, the test waits for page 501 too, so that both day pages have
            // been resumed.
            waitForPage(activity, 501) { dates(it)[1].isNotEmpty() }
            val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
            menu.performIdentifierAction(R.id.nav_month, 0)
            val month = shown(activity) as MonthContainerFragment
            // Sharing waits until a month page is resumed, so the request reaches the month screen
            // while the day pages stay behind it on the back stack.
            waitFor { month.childFragmentManager.fragments.any { it.isResumed } }

            val drawer = activity.findViewById<DrawerLayout>(R.id.main_drawer_layout)
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(R.id.nav_share, 0)
            drawer.closeDrawer(GravityCompat.START, false)
            assertChooserOffersTheScreenImage(activity)
            controller.pause().stop().destroy()
        }
    }

    /** Waits for the share chooser and checks that it offers the saved picture through the FileProvider. */
    private fun assertChooserOffersTheScreenImage(activity: FragmentActivity) {
        // The chooser starts only after the picture has been written, so its arrival is polled
        // with peek; nextStartedActivity then takes it off the queue.
        assertTrue("no share chooser", waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must be a content URI of the app's FileProvider authority.
        assertEquals("content://com.talrenor.andro.persian.calendar.provider", "${uri.scheme}://${uri.authority}")
        // The URI's last path segment names a file in the cache folder "images"; File.length() is
        // 0 for a missing file, so this checks both that the file exists and that the picture was
        // written.
        assertTrue(File(File(activity.cacheDir, "images"), uri.lastPathSegment!!).length() > 0)
    }
}
