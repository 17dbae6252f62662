/*
 * Defines the settings screens as PreferenceFragmentCompat classes, each filling itself from its
 * own XML preference resource under the given rootKey. The outer class loads the root screen, and
 * the nested classes load the events, notifications, widget and purchases screens. Only the
 * purchases screen handles clicks: two purchase keys send the user to the day destination, and
 * every click there still returns false.
 */
package com.talrenor.andro.persian.calendar.settings

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * When rootKey is passed, the nested PreferenceScreen with that key is shown; when it is null,
     * the file's root is shown.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(com.talrenor.andro.persian.calendar.R.xml.preferences_root, rootKey)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class EventsSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(
                com.talrenor.andro.persian.calendar.R.xml.preferences_events,
                rootKey
            )
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class NotificationsSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(
                com.talrenor.andro.persian.calendar.R.xml.preferences_notifications,
                rootKey
            )
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class WidgetSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(
                com.talrenor.andro.persian.calendar.R.xml.preferences_widget, rootKey
            )
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class PurchasesSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(
                com.talrenor.andro.persian.calendar.R.xml.preferences_purchases,
                rootKey
            )
        }

        /**
         * Keys are compared with the text of string resources, so the XML keys must match those
         * resources exactly; any other key falls through unhandled.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when (preference.key) {
                resources.getString(com.talrenor.andro.persian.calendar.R.string.remove_ads_purchase_key) -> {
                    NavHostFragment.findNavController(this)
                        .navigate(com.talrenor.andro.persian.calendar.R.id.nav_day)
                }
                resources.getString(com.talrenor.andro.persian.calendar.R.string.full_widget_purchase_key) -> {
                    NavHostFragment.findNavController(this)
                        .navigate(com.talrenor.andro.persian.calendar.R.id.nav_day)
                }
            }
            // Returning false, even after navigating, marks the click as not consumed, so the
            // Preference can still launch an intent attached to it.
            return false
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
