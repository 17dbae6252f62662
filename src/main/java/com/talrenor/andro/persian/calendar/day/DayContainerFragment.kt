/*
 * Builds the day screen in one pass: the day ViewPager's bottom margin and an ad request depend on
 * a stored country preference and the orientation, a disclaimer dialog may open, then a
 * DayPagerAdapter is attached and the tapped date is read from the navigation arguments.
 */
package com.talrenor.andro.persian.calendar.day

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import app.disclaimer.DisclaimerFragment
import app.calendar.day.DayContainerFragmentArgs
import app.calendar.day.DayPagerAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talrenor.andro.persian.calendar.R
import kotlin.math.roundToInt

/**
 * Hosts the day pager. Its bottom margin for the ad depends on the stored country and the screen orientation.
 */
class DayContainerFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var daysPagerAdapter: DayPagerAdapter
    /**
     * Holds the gridCellPersianDate navigation argument and stays null until onCreateView reaches
     * its last step.
     */
    internal var dayNumbers: IntArray? = null
    private val navArgs by navArgs<DayContainerFragmentArgs>()
    internal lateinit var dayViewPager: ViewPager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.day_container_layout, container, false)

        // show and handle ad
        dayViewPager = rootView.findViewById(R.id.day_item_viewpager)

        // A fresh ConstraintLayout.LayoutParams replaces the inflated one, so any constraints from
        // the layout file are dropped and only the full size and the bottom margin set below
        // apply.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val country = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("country", "")
        // Any stored value other than "ir" gets an orientation-based margin plus an ad request;
        // "ir" gets a fixed 32 dp margin and its ad view is never given a request.
        if (country != "ir") {
            // Landscape reserves 0 dp, so the margin becomes 0.
            val adMobAdHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //Portrait
                64.0f
            } else {
                //Landscape
                0.0f
            }
            // Converts dp to pixels with the screen density, e.g. 64 dp at density 2.0 gives 128
            // px; roundToInt then turns the float into the integer margin.
            val adMobAdFloat: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, adMobAdHeight, resources.displayMetrics
            )
            val adMobAdHeightInt: Int = adMobAdFloat.roundToInt()
            params.bottomMargin = adMobAdHeightInt
            dayViewPager.layoutParams = params

            val adView: AdView = rootView.findViewById(R.id.day_adView)
            val builder = AdRequest.Builder()
            val request = builder.build()
            adView.loadAd(request)
        } else {
            // Same at every orientation; at density 1.5 this gives 48 px.
            val adMobAdHeight = 32.0f
            val adMobAdFloat: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, adMobAdHeight, resources.displayMetrics
            )
            val adMobAdHeightInt: Int = adMobAdFloat.roundToInt()
            params.bottomMargin = adMobAdHeightInt
            dayViewPager.layoutParams = params
        }

        // Show the disclaimer unless its preference has been set
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The key comes from a string resource and defaults to false, so the dialog opens on each
        // view creation until that preference is stored as true.
        if (!prefs.getBoolean(getString(R.string.app_declaimer_pref_key), false)) {
            DisclaimerFragment().show(childFragmentManager, "disclaimer")
        }

        daysPagerAdapter = DayPagerAdapter(childFragmentManager)
        dayViewPager = rootView.findViewById(R.id.day_item_viewpager)
        dayViewPager.adapter = daysPagerAdapter
        // ViewPager clamps this index to the adapter's last page, so page 500 is used only when
        // DayPagerAdapter reports more than 500 pages.
        dayViewPager.currentItem = 500

        dayNumbers = navArgs.gridCellPersianDate

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
