/*
 * Shows one page of a day pager: the Persian date, the matching Hijri date with an optional
 * one-day shift, and up to six event lines from three calendars. Each page's day is the anchor
 * date held by the parent DayContainerFragment, or today when none is set, moved by the page's
 * distance from page 500. onCreate loads preferences, onCreateView converts the date and publishes
 * it through the view model's LiveData to the observer classes, and updateEvents gathers event
 * reports until three have arrived. onSharedPreferenceChanged keeps the cached preferences current
 * and also carries the screen-share request and the Hijri shift bookkeeping. A floating button
 * jumps back to today and counts presses toward an interstitial ad.
 */
package app.calendar.day

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.talrenor.andro.persian.calendar.R
import com.talrenor.andro.persian.calendar.day.DayContainerFragment
import com.talrenor.andro.persian.calendar.model.Event
import com.tarek360.instacapture.Instacapture
import dagger.android.support.DaggerFragment
import persian.calendar.CalendarNames
import app.calendar.util.ShareUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.Calendar
import javax.inject.Inject

/**
 * Must be hosted inside a DayContainerFragment, because the parent is cast to that type in
 * onCreateView, initListeners and the button handler. A different parent throws a
 * ClassCastException.
 */
class DayFragment : DaggerFragment(), SharedPreferences.OnSharedPreferenceChangeListener{
    companion object {
        /**
         * Marks an unset date field, and is also the value the today button writes into the
         * parent's day numbers.
         */
        private const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each preference is cached in a field here and refreshed later by
        // onSharedPreferenceChanged. The rest of the fragment reads the fields rather than the
        // store.
        sharedPref =
            PreferenceManager.getDefaultSharedPreferences(this.context)
        persianMonthLocalName = sharedPref.getString(getString(R.string.local_month_key), getString(R.string.iranian_names_value)).toString()

        hijriDiffDays = sharedPref.getString(
            getString(R.string.hijri_lap_key),
            getString(R.string.hijri_no_change_value)
        ).toString()

        lastSetHijriYearMonth = sharedPref.getString(
            "hijri_manually_set_year-month", "y#m"
        ).toString()

        showIranianHolidays = sharedPref.getBoolean("iranian_holidays", true)

        val eventsTypeToShowPreferenceKey = getString(R.string.events_type_to_show)
        val eventTypeToShowPreferenceDefaultValue = hashSetOf(getString(R.string.iranian_persian_events_value), getString(R.string.hijri_events_value),getString(R.string.gregorian_events_value))
        // The default set holds all three event types, so every calendar's events show until the
        // user narrows the choice.
        shownEventTypes = sharedPref.getStringSet(eventsTypeToShowPreferenceKey, eventTypeToShowPreferenceDefaultValue) as MutableSet<String>

        // The count of today-button presses is read back from storage, so presses made on earlier
        // page instances still count toward the ad.
        returnTodayCount = sharedPref.getInt("return_today_count", 0)

        // A share request already present when the page is created is cleared from storage at once
        // and held in sharePending. onResume writes it back, so the request is acted on only after
        // this page is showing and listening.
        sharePending = sharedPref.getBoolean("share_view_pref", false)
        if (sharePending) {
            sharedPref.edit().putBoolean("share_view_pref", false).apply()
        }

        // The ad is requested as soon as the page is created, so it may have loaded by the time
        // the today button has been pressed often enough.
        mInterstitialAd = InterstitialAd(context).apply {
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
            loadAd(AdRequest.Builder().build())
        }

    }

    internal lateinit var rootView: View
    private lateinit var eventsTextView: List<TextView>
    /**
     * Days between this page and the anchor page 500, which can be negative for earlier pages.
     */
    private var dayOffset = 0
    internal var isOnToday= false
    private var returnTodayCount =0
    internal lateinit var sharedPref: SharedPreferences
    private lateinit var persianMonthLocalName: String
    private lateinit var hijriDiffDays: String
    private lateinit var lastSetHijriYearMonth: String
    private lateinit var shownEventTypes: MutableSet<String>
    /**
     * Written into storage as the Hijri year and month when a shift is chosen. The initial "y" and
     * "m" are plain placeholders until something assigns real values.
     */
    internal var lapHijriMonth = "m"
    internal var lapHijriYear = "y"
    /**
     * How many of the three calendars have reported through updateEvents since the events were
     * last drawn.
     */
    private var pendingEventCount = 0
    /**
     * Each entry is the event type and the event text joined by "&", in the order the reports
     * arrived.
     */
    private var pendingEvents: MutableList<String> = ArrayList()
    private var sharePending = false
    private var showIranianHolidays =true
    private lateinit var viewPager: ViewPager
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private lateinit var mInterstitialAd: InterstitialAd


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_day, container, false)

        eventsTextView = listOf(
            rootView.findViewById(R.id.dateEventOneTv),
            rootView.findViewById(R.id.dateEventTwoTv),
            rootView.findViewById(R.id.dateEventThreeTv),
            rootView.findViewById(R.id.dateEventFourTv),
            rootView.findViewById(R.id.dateEventFiveTv),
            rootView.findViewById(R.id.dateEventSixTv)
        )

        // Page numbers are centred on 500. Example: page 503 gives an offset of 3 days, and page
        // 498 gives -2. A missing day_number argument throws here.
        dayOffset = (arguments?.getInt("day_number")!!) - 500
        val parentFragment = parentFragment as DayContainerFragment

        val date = parentFragment.dayNumbers
        // A zero in the first field means no day was picked. The today button writes all zeros,
        // so this block is skipped and the anchor falls back to the current date below.
        if (date != null && date[0] != DEFAULT_INT) {
            viewModel.currentPersianDate = date
            if (viewModel.isToday(date)) {
                rootView.findViewById<FloatingActionButton>(R.id.day_fab).hide()
                isOnToday = true
            } else {
                rootView.findViewById<FloatingActionButton>(R.id.day_fab).show()
                isOnToday = false
            }
        }

        // A zero day field means no Persian date has been stored, so the real current date becomes
        // the anchor.
        viewModel.gregorianDate = if (viewModel.currentPersianDate[2] != DEFAULT_INT) {
            viewModel.dateConverter.toGregorianCalendar(viewModel.currentPersianDate[0], viewModel.currentPersianDate[1],
                viewModel.currentPersianDate[2])
        } else {
            Calendar.getInstance()
        }
        // Moves the anchor by this page's offset. Calendar rolls the month and year as needed, so
        // an offset of 3 from the last day of a month lands on the 3rd of the next.
        viewModel.gregorianDate.add(Calendar.DAY_OF_YEAR, dayOffset)
        // The value is set before observing. LiveData hands its current value to GregDateObserver
        // once the view's lifecycle is active, so the observer gets the date without a further
        // set.
        viewModel.setGregorianDate.value = viewModel.gregorianDate
        viewModel.setGregorianDate.observe(viewLifecycleOwner, GregDateObserver(this))

        // The array is read as year, month, day, judging by which index feeds which field below.
        // The published list runs day, month name, year.
        viewModel.persianDateArray = viewModel.dateConverter.toPersianDateEpoch(viewModel.setGregorianDate.value!!)
        viewModel.persianDateLiveData.value = arrayListOf(
            viewModel.calendarRepository.toPersianNumerals(viewModel.persianDateArray[2]),
            when(persianMonthLocalName) {
                "pashto" -> CalendarNames.pashtoMonths[viewModel.persianDateArray[1]]
                "kurdish" -> CalendarNames.kurdishMonths[viewModel.persianDateArray[1]]
                "dari" -> CalendarNames.zodiacSigns[viewModel.persianDateArray[1]]
                "iranian" -> CalendarNames.persianMonths[viewModel.persianDateArray[1]]
                else -> throw UnsupportedOperationException()
            },
            viewModel.calendarRepository.toPersianNumerals(viewModel.persianDateArray[0])
        )
        viewModel.persianDateLiveData.observe(viewLifecycleOwner, PersianDateObserver(this))

            // default hijri date set here...
            viewModel.hijriDateArray = viewModel.dateConverter.toHijriDate(viewModel.setGregorianDate.value!!)
            var hijriDay = viewModel.hijriDateArray[2]
            // The month is 1-based, so month 1 maps to index 0. The Persian month names above are
            // indexed without this shift.
            var hijriStrMonthName = CalendarNames.ARABIC_MONTHS[viewModel.hijriDateArray[1] - 1]
            var hijriStrYear = viewModel.calendarRepository.toArabicNumerals(viewModel.hijriDateArray[0])
            // The shift check uses the Hijri date of the real today, not of the page's day, so
            // every page resets or keeps the shift in the same way.
            val currentHijriDate = viewModel.dateConverter.toHijriDate(Calendar.getInstance())
            val currentHijriMonthName = CalendarNames.ARABIC_MONTHS[currentHijriDate[1] - 1]
            val currentHijriYear = viewModel.calendarRepository.toArabicNumerals(currentHijriDate[0])
            // Index 1 requires a "#" in the stored value. Both the default and the shift's write
            // contain one.
            val lastSetHijriYearMonthList = lastSetHijriYearMonth.split("#")
            // A manual Hijri shift holds only within the Hijri year and month it was set in. Once
            // today's Hijri month or year differs from the stored pair, the reset flag is
            // published and HijriResetObserver puts the shift back to no change. The default
            // "y#m" never matches, so it always resets.
            if (lastSetHijriYearMonthList[1] != currentHijriMonthName || lastSetHijriYearMonthList[0] != currentHijriYear) {
                viewModel.hijriResetLiveData.value = true
            } else {
                if (hijriDiffDays != "zero") {
                    // One day in milliseconds, 24 × 60 × 60 × 1000. Example: with "plus_one" the
                    // page's Gregorian instant moves one day forward before conversion, so a page
                    // showing Hijri day 9 shows day 10.
                    val aDayInMillis = 86400000L
                    val differenceInMillis = when (hijriDiffDays) {
                        "plus_one" -> {
                            aDayInMillis
                        }
                        "minus_one" -> {
                            -1L*aDayInMillis
                        }
                        else -> 0L
                    }
                    val gDate = viewModel.setGregorianDate.value!!.timeInMillis
                    val newTime = gDate + differenceInMillis
                    val diffCal = Calendar.getInstance().apply { timeInMillis = newTime }
                    viewModel.hijriDateArray = viewModel.dateConverter.toHijriDate(diffCal)
                    hijriDay = viewModel.hijriDateArray[2]
                    hijriStrMonthName =CalendarNames.ARABIC_MONTHS[viewModel.hijriDateArray[1] - 1]
                    hijriStrYear = viewModel.calendarRepository.toArabicNumerals(viewModel.hijriDateArray[0])
                }
            }
            // Published as day numerals, month name and year numerals, in the same order as the
            // Persian list above.
            viewModel.hijriDateLiveData. value= arrayListOf(
                viewModel.calendarRepository.toArabicNumerals(hijriDay),
                hijriStrMonthName,
                hijriStrYear
                )


        viewModel.hijriDateLiveData.observe(viewLifecycleOwner, HijriDateObserver(this))
        // Writing the no-change value fires onSharedPreferenceChanged while registered. That
        // reloads hijriDiffDays, and because it now equals no change, nothing is written there.
        viewModel.hijriResetLiveData.observe(viewLifecycleOwner, HijriResetObserver(this))

        // Also called again from onResume. initListeners takes off its previous pager listener
        // first, so the two calls leave a single listener.
        initListeners()
        // A tap anywhere on the page replays the forward and backward swipe hints. The cast is
        // nullable, so a drawable that is not animatable is skipped.
        rootView.findViewById<ConstraintLayout>(R.id.day_fragment_main_view).setOnClickListener {
            rootView.findViewById<ImageView>(R.id.animatedForwardGuide).let {
                ((it.drawable) as Animatable?)?.start()
            }

            rootView.findViewById<ImageView>(R.id.animatedBackwardGuide).let {
                (it.drawable as Animatable?)?.start()
            }
        }
        return rootView
    }

    /**
     * Called once per calendar. Nothing is drawn until the third call, and then the counter and
     * the buffer are reset for the next round. Each call adds at most two events, eventOne always
     * and eventTwo only when it is not blank, so three calls fill at most the six text views.
     * Example: reports of 1, 2 and 0 events fill slots 0 to 2. An empty list still counts as a
     * report.
     */
    internal fun updateEvents(eventType: String, events: List<Event>) {
        pendingEventCount++
        if (events.isNotEmpty()) {
            pendingEvents.add(eventType + "&" + events[0].eventOne)
            if (events[0].eventTwo.trim().isNotEmpty()) {
                pendingEvents.add(eventType + "&" + events[0].eventTwo)
            }
        }
        // all three calendars have reported their events
        if (pendingEventCount == 3) {
            // Slots from the previous round are blanked, because a new round may bring fewer
            // events.
            for (textView in eventsTextView) {
                textView.text = ""
            }
            var index = 0
            for (event in pendingEvents) {
                val type = event.split("&")[0]
                val text = event.split("&")[1]
                // A slot is filled only for shown types, but the index still advances, so a hidden
                // type leaves its slot blank.
                if (shownEventTypes.contains(type)) {
                    eventsTextView[index].text = text
                }
                // events marked as a holiday
                if (text.contains("\ufe97\ufecc\ufec4\ufef4\ufede")) {
                    if (showIranianHolidays) {
                        // The day number is coloured through view, which is null once the view is
                        // destroyed. In that case only the event line is coloured.
                        view?.findViewById<TextView>(R.id.persianDateDayTv)?.setTextColor(Color.RED)
                        eventsTextView[index].setTextColor(Color.RED)
                    }
                }
                index++
            }
            // Both are reset only after a full round, so a fourth call arriving before the reset
            // cannot happen within a round.
            pendingEvents.clear()
            pendingEventCount = 0
            (rootView.findViewById<ImageView>(R.id.animatedForwardGuide).drawable as Animatable?)?.start()
            (rootView.findViewById<ImageView>(R.id.animatedBackwardGuide).drawable as Animatable?)?.start()
        }
    }

    private fun initListeners() {
        val dayContainerFragment = parentFragment as DayContainerFragment
        viewPager = dayContainerFragment.dayViewPager

        // The listener set for an earlier view or resume of this page is taken off first.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        // The fragment keeps this listener so it can later remove exactly this instance from the
        // shared pager of the parent.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            // The button is hidden while any swipe is moving. When the pager settles it shows
            // everywhere except on page 500 when that page is today. Example: settling on page 500
            // after a date was picked shows the button, because isOnToday is false.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (viewPager.currentItem == 500) {
                        if (isOnToday) {
                            rootView.findViewById<FloatingActionButton>(R.id.day_fab).hide()
                        } else {
                            rootView.findViewById<FloatingActionButton>(R.id.day_fab).show()
                        }
                    } else {
                        rootView.findViewById<FloatingActionButton>(R.id.day_fab).show()
                    }
                } else {
                    rootView.findViewById<FloatingActionButton>(R.id.day_fab).hide()
                }
            }
        }.also { pageChangeListener = it })
        rootView.findViewById<FloatingActionButton>(R.id.day_fab).setOnClickListener {
            val snackbar = Snackbar.make(rootView, "Returned to Today date...", Snackbar.LENGTH_LONG).setAction(
                "Action",
                null
            )
            snackbar.show()
            returnTodayCount++
            Timber.d("returned $returnTodayCount times")
            // The ad is due from the fourth press on. The count resets only when the ad is
            // actually shown, so while the ad is not loaded every further press retries.
            if (returnTodayCount > 3) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    returnTodayCount = 0
                } else {
                    Timber.d("mInterstitialAd not loaded...")
                }
            }
            // Persisted so the press count survives across fragment instances. It is read back in
            // onCreate.
            sharedPref.edit().putInt("return_today_count", returnTodayCount).apply()
            rootView.findViewById<FloatingActionButton>(R.id.day_fab).hide()
            val parentFragment = parentFragment as DayContainerFragment

            // Clears the picked date, so the pages rebuilt after the adapter refresh anchor on the
            // current date.
            parentFragment.dayNumbers = intArrayOf(DEFAULT_INT,DEFAULT_INT,DEFAULT_INT)
            isOnToday = true
            val adapter = viewPager.adapter
            adapter?.notifyDataSetChanged()
            // Moves the pager back to the anchor page, where the offset is zero.
            viewPager.currentItem = 500
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The preference listener is removed only when the fragment itself is destroyed, not when
        // its view is destroyed.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the pager belongs to the parent and can outlive this page's view.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = null
    }

    override fun onResume() {
        super.onResume()
        // Register the listener
        initListeners()
        // Registered on every resume.
        sharedPref.registerOnSharedPreferenceChangeListener(this)
        // A share asked for before this page was created is taken up now that it shows.
        if (sharePending) {
            sharePending = false
            sharedPref.edit().putBoolean("share_view_pref", true).apply()
        }
    }

    /**
     * The store notifies every registered fragment, so each page keeps its own cached copies up to
     * date.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        when (key) {
            getString(R.string.local_month_key) -> {
                persianMonthLocalName = sharedPref.getString(getString(R.string.local_month_key),
                    getString(R.string.iranian_names_value)).toString()
            }

            getString(R.string.hijri_lap_key) -> {
                hijriDiffDays = sharedPref.getString(getString(R.string.hijri_lap_key),
                    getString(R.string.hijri_no_change_value)).toString()

                // Choosing no change writes nothing here. Any other value writes the key below,
                // which calls this listener again and reloads lastSetHijriYearMonth in the next
                // branch.
                if (hijriDiffDays != getString(R.string.hijri_no_change_value)) {
                    Timber.d("lapHijriMonth = $lapHijriMonth & lapHijriYear = $lapHijriYear")
                    // Records the Hijri year and month on screen when a shift is chosen, in the
                    // "year#month" form that onCreateView splits. This lets a later day tell
                    // whether the shift has lapsed.
                    sharedPref.edit().putString(
                        "hijri_manually_set_year-month",
                        "$lapHijriYear#$lapHijriMonth"
                    ).apply()
                }
            }
            "hijri_manually_set_year-month" -> {
                lastSetHijriYearMonth = sharedPref.getString("hijri_manually_set_year-month", "y#m").toString()
            }

            getString(R.string.remove_ads_purchase_key) -> {
                sharedPref.getBoolean(getString(R.string.remove_ads_purchase_key), false)
            }

            "iranian_holidays" -> {
                showIranianHolidays = sharedPref.getBoolean("iranian_holidays", true)
            }

            getString(R.string.events_type_to_show) -> {
                val eventsTypeToShowPreferenceKey = getString(R.string.events_type_to_show)
                // Unlike onCreate, the default here is an empty set. If the key is removed, no
                // event types count as shown.
                shownEventTypes = sharedPref.getStringSet(eventsTypeToShowPreferenceKey, HashSet<String>()) as MutableSet<String>
            }

            "share_view_pref" -> {
                // Only the page that shows takes the request (pages on the back stack still listen).
                // The flag is cleared before acting. Writing it back fires this listener again,
                // and with false the second call does nothing.
                if (isResumed && sharedPref.getBoolean("share_view_pref", false)) {
                    sharedPref.edit().putBoolean("share_view_pref", false).apply()
                    // The share layout is made visible at once, but the capture waits until the
                    // main drawer next closes. If the activity has no drawer, the layout is shown
                    // and no capture is set up.
                    rootView.findViewById<LinearLayout>(R.id.share_view_day).let {
                        it.visibility = View.VISIBLE
                        activity?.findViewById<DrawerLayout>(R.id.main_drawer_layout)?.let { mainDrawerLayout ->
                            mainDrawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                                override fun onDrawerClosed(drawerView: View) {
                                    // The listener removes itself on the first close, so a single
                                    // request produces at most one capture.
                                    mainDrawerLayout.removeDrawerListener(this)
                                    // If the activity holds no ad view, the capture is skipped and
                                    // the share layout stays visible.
                                    if (activity?.findViewById<AdView>(R.id.day_adView) == null) {
                                        return
                                    }
                                    // The capture runs on subscription. The file share then runs
                                    // on the io scheduler, and its completion is delivered on the
                                    // main thread to the listener, which holds this fragment.
                                    Instacapture.captureRx(requireActivity(),
                                        requireActivity().findViewById<AdView>(R.id.day_adView))
                                        .subscribe { screenShot ->
                                            ShareUtils.share(requireActivity(), screenShot)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(ShareCompletionListener<File>(DayFragmentHolder(this@DayFragment)))
                                        }
                                }
                            })
                        }
                    }
                }
            }
        }
    }
    /**
     * The view model is created lazily with the injected factory, so it is first touched only
     * after injection has set viewModelFactory.
     */
    internal val viewModel: DayViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

}

/**
 * Hands one calendar's events for the shown day to the fragment, which draws them once all three
 * calendars have reported.
 */
internal fun updateEvents(fragment: DayFragment, eventType: String, events: List<Event>) =
    fragment.updateEvents(eventType, events)
