package com.talrenor.andro.persian.calendar

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import h.b.c.k_2
import h.b.c.m_2
import h.i.b.e
import h.t.f_2
import java.lang.ref.WeakReference

/**
 * Main Activity of the application.
 *
 */
class MainActivity : k_2(), SharedPreferences.OnSharedPreferenceChangeListener, f_2.e {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Assigned in onCreate; onResume and onDestroy use it, so it must be set first.
     */
    private lateinit var sharedPref: SharedPreferences
    private var darkTheme: Boolean = false
    private var isFirstLaunch: Boolean = false

    /** {@inheritDoc} */
    @Suppress("DEPRECATION")
    override fun f(caller: f_2?, preference: Preference?): Boolean {
        val navController = e.t(this, R.id.nav_host_fragment)
        // Throws if preference is null.
        o.a.a.c("pref key: ${preference!!.o}")
        if (preference.o == this.getString(R.string.widget_prefs_key)) {
            navController.f(R.id.nav_widget_settings, null, null)
        } else if (preference.o == this.getString(R.string.events_prefs_key)) {
            navController.f(R.id.nav_event_settings, null, null)
        } else if (preference.o == this.getString(R.string.notifications_prefs_key)) {
            navController.f(R.id.nav_notifs_settings, null, null)
        } else if (preference.o == this.getString(R.string.inapp_purchase_key)) {
            navController.f(R.id.nav_purchase_settings, null, null)
        }
        // Reports true even when no key matched.
        return true
    }

    /** {@inheritDoc} */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.main_toolbar)
        setSupportActionBar(toolbar)

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        drawerLayout = findViewById(R.id.main_drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)

        val navController = e.t(this, R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_day, R.id.nav_month, R.id.nav_converter), drawerLayout)
        navController.a(h.s.x.b(this, appBarConfiguration))

        navView.setNavigationItemSelectedListener(h.s.x.d(navController, navView))

        // Held weakly so the destination listener does not by itself keep navView reachable.
        val weakReference = WeakReference<NavigationView>(navView)
        navController.a(h.s.x.e(weakReference, navController))

        val menu: Menu = findViewById<NavigationView>(R.id.nav_view).menu
        val shareMenuItem = menu.findItem(R.id.nav_share)
        // Closes an open drawer and records the share request in preferences; returning true marks
        // the click consumed.
        shareMenuItem.setOnMenuItemClickListener {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START)
            }
            val editor = sharedPref.edit()
            editor.putBoolean("share_view_pref", true)
            editor.apply()
            true
        }

        // A missing key reads as false.
        darkTheme = sharedPref.getBoolean(getString(R.string.dark_theme_key), false)
        // A missing key reads as true, so the drawer opens once; the stored false suppresses it
        // afterwards.
        isFirstLaunch = sharedPref.getBoolean("isFirstLaunch", true)
        if (isFirstLaunch) {
            drawerLayout.openDrawer(Gravity.START)
            val editor = sharedPref.edit()
            editor.putBoolean("isFirstLaunch", false)
            editor.apply()
        }

        // Dark theme forces night mode; otherwise the system setting decides.
        if (darkTheme) {
            m_2.z(m_2.MODE_NIGHT_YES)
        } else {
            m_2.z(m_2.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** {@inheritDoc} */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /** {@inheritDoc} */
    override fun onDestroy() {
        super.onDestroy()
        sharedPref.unregisterOnSharedPreferenceChangeListener(this)
    }

    /** {@inheritDoc} */
    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(
            item: MenuItem): Boolean {
        val navController = e.t(this, R.id.nav_host_fragment)
        // super is consulted only when e.K returns false.
        return (e.K(item, navController)
                || super.onOptionsItemSelected(item))
    }

    /** {@inheritDoc} */
    override fun onResume() {
        super.onResume()
        // Stays registered until onDestroy, so preference changes made while paused or stopped
        // still arrive here.
        sharedPref.registerOnSharedPreferenceChangeListener(this)
    }

    /** {@inheritDoc} */
    override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
        // Only the dark theme key is handled; other changes are ignored.
        if (key == this.getString(R.string.dark_theme_key)) {
            darkTheme = sharedPref.getBoolean(getString(R.string.dark_theme_key), false)
            recreate()

            if (darkTheme) {
                m_2.z(m_2.MODE_NIGHT_YES)
            } else {
                m_2.z(m_2.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            this.drawerLayout = findViewById(R.id.main_drawer_layout)
            drawerLayout.setBackgroundColor(resources.getColor(R.color.mainBackground))
        }
    }

    /** @suppress */
    override fun u(): Boolean {
        val navController = e.t(this, R.id.nav_host_fragment)
        // super.u is used only when navigateUp returns false.
        return (navController.navigateUp(appBarConfiguration)
                || super.u())
    }
}
