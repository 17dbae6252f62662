/*
 * Builds the month screen: inflates its layout, sends an ad request to its banner each time the
 * view is created, and attaches a MonthPagerAdapter on the child fragment manager, opening at page
 * 500.
 */
package com.talrenor.andro.persian.calendar.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.calendar.month.MonthPagerAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talrenor.andro.persian.calendar.R

class MonthContainerFragment : Fragment() {
    internal lateinit var monthViewPager: ViewPager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.month_container_layout, container, false)

        // show and handle ad
        val adView: AdView = view.findViewById(R.id.month_adView)

        val builder = AdRequest.Builder()
        val adRequest = builder.build()
        adView.loadAd(adRequest)

        // Uses childFragmentManager so the month page fragments belong to this fragment rather
        // than to the activity.
        val monthsPagerAdapter = MonthPagerAdapter(childFragmentManager)

        monthViewPager = view.findViewById(R.id.day_item_viewpager);
        monthViewPager.adapter = monthsPagerAdapter

        // ViewPager clamps this to the adapter's last page, so 500 applies only when
        // MonthPagerAdapter has more than 500 pages.
        monthViewPager.currentItem = 500


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
