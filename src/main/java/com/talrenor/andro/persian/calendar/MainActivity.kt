/*
 * Hosts the app's navigation: a toolbar and drawer wired to one NavController, with preferences
 * driving the theme and screen changes. onCreate must run first, since it sets the lateinit fields
 * the other callbacks read. Settings rows reach their sub-screens through
 * onPreferenceStartFragment, which maps preference keys to navigation destinations. The activity
 * listens to the default SharedPreferences from onResume until onDestroy and, when the dark theme
 * key changes, recreates itself under the new night mode.
 */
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceFragmentCompat
import timber.log.Timber

/**
 * Main Activity of the application.
 *
 */
class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * Top-level destinations plus the drawer; built in onCreate and reused by onSupportNavigateUp,
     * which would throw if called before it is set.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Default SharedPreferences for this context, shared by the share-item handler, the
     * first-launch check and the theme listener.
     */
    private lateinit var sharedPref: SharedPreferences
    /**
     * Cached dark theme setting; false when the key was never written.
     */
    private var darkTheme: Boolean = false
    private var isFirstLaunch: Boolean = false

    /** {@inheritDoc} */
    @Suppress("DEPRECATION")
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat?, preference: Preference?): Boolean {
        // Looked up on each call rather than cached, from the NavHost inside this activity's
        // layout.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // The !! throws if a null preference is passed; every branch below depends on its key.
        Timber.d("pref key: ${preference!!.key}")
        // Each key maps to exactly one destination; a key that matches none of them navigates
        // nowhere.
        if (preference.key == this.getString(R.string.widget_prefs_key)) {
            navController.navigate(R.id.nav_widget_settings, null, null)
        } else if (preference.key == this.getString(R.string.events_prefs_key)) {
            navController.navigate(R.id.nav_event_settings, null, null)
        } else if (preference.key == this.getString(R.string.notifications_prefs_key)) {
            navController.navigate(R.id.nav_notifs_settings, null, null)
        } else if (preference.key == this.getString(R.string.inapp_purchase_key)) {
            navController.navigate(R.id.nav_purchase_settings, null, null)
        }
        // True is returned even when no key matched, so the preference framework never falls back
        // to its own fragment handling for this click.
        return true
    }

    /** {@inheritDoc} */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The toolbar must become the support action bar before setupActionBarWithNavController,
        // which updates that bar's title and up button.
        val toolbar: Toolbar = findViewById(R.id.main_toolbar)
        setSupportActionBar(toolbar)

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        drawerLayout = findViewById(R.id.main_drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_day, R.id.nav_month, R.id.nav_converter), drawerLayout)
        // Destination changes now update the toolbar title, and top-level ones show the drawer
        // toggle instead of an up arrow.
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Drawer menu items whose ids match navigation destinations navigate there and are marked
        // checked.
        navView.setupWithNavController(navController)

        val menu: Menu = findViewById<NavigationView>(R.id.nav_view).menu
        val shareMenuItem = menu.findItem(R.id.nav_share)
        // This listener runs before NavigationView's own handling; returning true consumes the
        // click, so the share item never triggers navigation.
        shareMenuItem.setOnMenuItemClickListener {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START)
            }
            val editor = sharedPref.edit()
            // No share action runs here; the item only writes this flag, which
            // onSharedPreferenceChanged ignores because it checks a different key.
            editor.putBoolean("share_view_pref", true)
            // apply writes to disk in the background but updates the in-memory value at once.
            editor.apply()
            true
        }

        darkTheme = sharedPref.getBoolean(getString(R.string.dark_theme_key), false)
        // A missing key yields true, so the drawer opens only on the first run; the false written
        // below keeps it closed afterwards.
        isFirstLaunch = sharedPref.getBoolean("isFirstLaunch", true)
        if (isFirstLaunch) {
            drawerLayout.openDrawer(Gravity.START)
            val editor = sharedPref.edit()
            editor.putBoolean("isFirstLaunch", false)
            editor.apply()
        }

        // Dark theme forces night mode; otherwise the system setting decides.
        if (darkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** {@inheritDoc} */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    /** {@inheritDoc} */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume; SharedPreferences does not add the same
        // listener twice, so repeated resumes leave one registration.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this)
    }

    /** {@inheritDoc} */
    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(
            item: MenuItem): Boolean {
        // NavigationUI navigates when the item id matches a destination in the graph.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // super is consulted only when onNavDestinationSelected returns false.
        return (NavigationUI.onNavDestinationSelected(item, navController)
                || super.onOptionsItemSelected(item))
    }

    /** {@inheritDoc} */
    override fun onResume() {
        super.onResume()
        // Registered here rather than in onCreate, so the listener is attached again on every
        // return to the foreground.
        sharedPref.registerOnSharedPreferenceChangeListener(this)
    }

    /** {@inheritDoc} */
    override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
        // Only the dark theme key is handled; any other changed key, including the share and
        // first-launch flags, is ignored.
        if (key == this.getString(R.string.dark_theme_key)) {
            // The new value is read from the sharedPref field; the pref argument is not used.
            darkTheme = sharedPref.getBoolean(getString(R.string.dark_theme_key), false)
            // recreate() rebuilds the activity so the layout is inflated again under the chosen
            // theme.
            recreate()

            if (darkTheme) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            // The drawer reference is looked up again and its background set from the
            // mainBackground color resource.
            this.drawerLayout = findViewById(R.id.main_drawer_layout)
            drawerLayout.setBackgroundColor(resources.getColor(R.color.mainBackground))
        }
    }

    /** @suppress */
    override fun onSupportNavigateUp(): Boolean {
        // Up goes to the parent destination, or opens the drawer when on a top-level destination
        // listed in appBarConfiguration.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // super.onSupportNavigateUp is used only when navigateUp returns false.
        return (navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp())
    }
}
