/*
 * Shows one page of a month pager: a header naming one Persian month in three calendars (Persian,
 * Gregorian, Hijri) and a grid of day cells, where the month lies a page offset away from today.
 * updateHeaderDates works out that month from the section_number argument and stores its Persian,
 * Gregorian and Hijri bounds in the view model. It fills the header and starts five event queries
 * whose results go back into the view model. After each result, observeReadyState wires the header
 * dialogs and passes readiness to MonthReadyObserver. Preference changes are picked up while
 * resumed and rebuild the header when a view exists.
 */
package app.calendar.month

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talrenor.andro.persian.calendar.R
import com.talrenor.andro.persian.calendar.month.MonthContainerFragment
import com.tarek360.instacapture.Instacapture

import dagger.android.support.DaggerFragment
import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers

import app.calendar.model.PersianDay
import app.calendar.data.repository.EventQueries
import persian.calendar.CalendarNames
import app.calendar.util.ShareUtils
import persian.calendar.SlideAnimator
import unnamed.MonthFabClickListener

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar

/**
 * Pager page for one month. It is cast to MonthContainerFragment's child everywhere, so it must be
 * hosted by that fragment or onCreateView and onDestroyView throw ClassCastException.
 */
class MonthFragment : DaggerFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the header bounds, the loaded flags and the event lists that this fragment's methods
     * read and write between calls.
     */
    internal val viewModel: MonthViewModel by viewModels { viewModelFactory }

    /**
     * Read from the "iranian_holidays" preference in onCreate and onSharedPreferenceChanged. It
     * defaults to true when the key is absent.
     */
    internal var showIranianHolidays: Boolean = true

    /**
     * Stays null until updateHeaderDates has run once. When set, it holds exactly three labels:
     * Persian, Gregorian and Hijri, in that order.
     */
    private var headerLabels: ArrayList<String>? = null
    // This page's listener on the month pager, taken off when its view goes
    private var pageChangeListener: MonthPageChangeListener? = null
    lateinit var sharedPref: SharedPreferences

    /**
     * Value of the hijri_lap_key preference. Any value other than hijri_no_change_value makes
     * onSharedPreferenceChanged write the manual year-month key.
     */
    internal lateinit var hijriDiffDays: String

    /**
     * Picks the month-name table in updateHeaderDates. Only "iranian", "pashto", "dari" and
     * "kurdish" are accepted; any other value makes updateHeaderDates throw
     * UnsupportedOperationException.
     */
    private lateinit var persianMonthLocalName: String

    /**
     * Stored as year and month joined by '#'. It defaults to "y#m", the same text that yearSymbol
     * and monthSymbol produce.
     */
    internal lateinit var hijriManualYearMonth: String

    internal var fabMenuExpanded = false

    // The days grid of this page's view
    internal val monthDatesGrid: GridView?
        get() = view?.findViewById(R.id.monthDatesGrid)

    // The month's "day&text" events, handed over by EventListObserver for the events dialog
    internal var monthEventsList: ArrayList<String>? = null

    // Day cell clicks counter
    internal var dayCellClickCount: Int = 0
    /**
     * Created and its load started in onCreate, so it exists before any view is built.
     */
    internal lateinit var mInterstitialAd: InterstitialAd

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var calendarRepository: EventQueries

    /**
     * Together with yearSymbol, these are written as "y#m" into the manual year-month preference
     * whenever a Hijri offset is chosen.
     */
    private var monthSymbol: String = "m"
    private var yearSymbol: String = "y"

    private fun updateHeaderDates() {
        // get position of the adapter
        val position = arguments?.getInt("section_number")!! - 500 - 1
        val persianType = persianMonthLocalName

        val calendar = Calendar.getInstance()
        // The array holds year, then 0-based month, then day. The 0-based month is what lets month
        // % 12 and monthsNames[...] index it directly.
        val persianDateCopy = viewModel.dateConverter.toPersianDateEpoch(calendar)
        // Built here and kept in the headerLabels property for the Persian header's dialog.
        val headerLabels = ArrayList<String>()
        // A fresh LiveData on each call. Its observer therefore fills the header views once per
        // call, after the view lifecycle becomes active.
        val headerLabelsLiveData = MutableLiveData<ArrayList<String>>()

        // move the current Persian month by the page offset
        if (persianDateCopy[1] + position >= 12) {
            // For example, month 10 with offset +3 gives 13, so the year goes up by 1 and the
            // month becomes 1.
            val month = persianDateCopy[1] + position
            persianDateCopy[0] += month / 12
            persianDateCopy[1] = month % 12
        } else if (persianDateCopy[1] + position < 0) {
            // Kotlin's / and % round toward zero, which is why this branch is needed. For example,
            // month 2 with offset -5 gives -3: i = -3, the year goes down by 1 and the month
            // becomes 9. With -12, i = 0, the year goes down by 1 and the month is 0.
            val month = persianDateCopy[1] + position
            val i = month % 12
            if (i == 0) {
                persianDateCopy[0] += month / 12
                persianDateCopy[1] = 0
            } else {
                persianDateCopy[0] += month / 12 - 1
                persianDateCopy[1] = i + 12
            }
        } else {
            persianDateCopy[1] = persianDateCopy[1] + position
        }

        // Stored before the names are looked up, because the observers and the click dialogs read
        // the month from the view model.
        viewModel.persianHeaderDate = persianDateCopy
        val monthsNames = when (persianType) {
            "iranian" -> CalendarNames.persianMonths
            "pashto" -> CalendarNames.pashtoMonths
            "dari" -> CalendarNames.zodiacSigns
            "kurdish" -> CalendarNames.kurdishMonths
            else -> throw UnsupportedOperationException()
        }
        val prefix = monthsNames[viewModel.persianHeaderDate[1]]
        // The first label is the month name plus the year in Persian numerals.
        headerLabels.add("$prefix ${viewModel.calendarRepository.toPersianNumerals(viewModel.persianHeaderDate[0])}")

        val persianHeaderDate = viewModel.persianHeaderDate
        // Day 1 and the month's last day (from getDaysInMonth) bound the Persian month in
        // Gregorian terms. The Hijri bounds and the event queries all come from these two
        // calendars.
        viewModel.gregorianHeaderDateFrom = viewModel.dateConverter.toGregorianCalendar(persianHeaderDate[0], persianHeaderDate[1], 1)
        val maxMonthDay = viewModel.dateConverter.getDaysInMonth(persianHeaderDate)
        viewModel.gregorianHeaderDateTo = viewModel.dateConverter.toGregorianCalendar(persianHeaderDate[0], persianHeaderDate[1], maxMonthDay)

        val calFrom = viewModel.gregorianHeaderDateFrom
        val calTo = viewModel.gregorianHeaderDateTo
        // Month names come from the default locale's DateFormatSymbols. When the range stays
        // inside one year, the year is printed once at the end. A Persian month running from
        // December into January gets a year on each side.
        if (calFrom.get(Calendar.YEAR) == calTo.get(Calendar.YEAR)) {
            headerLabels.add("${DateFormatSymbols().months[calFrom.get(Calendar.MONTH)]} - ${DateFormatSymbols().months[calTo.get(Calendar.MONTH)]} ${calTo.get(Calendar.YEAR)}")
        } else {
            headerLabels.add("${DateFormatSymbols().months[calFrom.get(Calendar.MONTH)]} ${calFrom.get(Calendar.YEAR)} - ${DateFormatSymbols().months[calTo.get(Calendar.MONTH)]} ${calTo.get(Calendar.YEAR)}")
        }

        viewModel.hijriHeaderDateFrom = viewModel.dateConverter.toHijriDate(viewModel.gregorianHeaderDateFrom)
        viewModel.hijriHeaderDateTo = viewModel.dateConverter.toHijriDate(viewModel.gregorianHeaderDateTo)
        val dateFrom = viewModel.hijriHeaderDateFrom
        val dateTo = viewModel.hijriHeaderDateTo
        // The Hijri arrays are year, then 1-based month, then day; hence the -1 when indexing
        // islamicMonths.
        if (dateFrom[0] == dateTo[0]) {
            headerLabels.add("${CalendarNames.islamicMonths[dateFrom[1] - 1]} - ${CalendarNames.islamicMonths[dateTo[1] - 1]} ${viewModel.calendarRepository.toArabicNumerals(dateTo[0])}")
        } else {
            headerLabels.add("${CalendarNames.islamicMonths[dateFrom[1] - 1]} ${viewModel.calendarRepository.toArabicNumerals(dateFrom[0])} - ${CalendarNames.islamicMonths[dateTo[1] - 1]} ${viewModel.calendarRepository.toArabicNumerals(dateTo[0])}")
        }

        this.headerLabels = headerLabels
        headerLabelsLiveData.value = headerLabels
        headerLabelsLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (list.size == 3) {
                requireView().findViewById<TextView>(R.id.monthPersianDateTv).text = list[0]
                requireView().findViewById<TextView>(R.id.monthGregDateTv).text = list[1]
                requireView().findViewById<TextView>(R.id.monthHijriDateTv).text = list[2]
            }
        })

        // The Persian month's events arrive as one part. Hijri and Gregorian events arrive as two
        // parts each, because a Persian month straddles two months in both calendars. The first
        // part is queried from the start date's month and day, and the second from the end date's.
        viewModel.calendarRepository.getPersianMonthEvents(viewModel.eventRepository, viewModel.persianHeaderDate).observe(viewLifecycleOwner, Observer {
            // Each result is stored under its calendar and part, then readiness is checked again.
            // Whichever query finishes last sees all three loaded flags true.
            viewModel.setEvents("persian", 1, it)
            observeReadyState()
        })

        viewModel.calendarRepository.getMonthFirstPartEvents(viewModel.eventRepository, "hijri", intArrayOf(viewModel.hijriHeaderDateFrom[1], viewModel.hijriHeaderDateFrom[2])).observe(viewLifecycleOwner, Observer {
            viewModel.setEvents("hijri", 1, it)
            observeReadyState()
        })

        viewModel.calendarRepository.getMonthSecondPartEvents(viewModel.eventRepository, "hijri", intArrayOf(viewModel.hijriHeaderDateTo[1], viewModel.hijriHeaderDateTo[2])).observe(viewLifecycleOwner, Observer {
            viewModel.setEvents("hijri", 2, it)
            observeReadyState()
        })

        // Calendar.MONTH is 0-based, so +1 turns it into the 1-based month the query takes,
        // matching the Hijri arrays.
        viewModel.calendarRepository.getMonthFirstPartEvents(viewModel.eventRepository, "greg", intArrayOf(viewModel.gregorianHeaderDateFrom[Calendar.MONTH] + 1, viewModel.gregorianHeaderDateFrom[Calendar.DATE])).observe(viewLifecycleOwner, Observer {
            viewModel.setEvents("greg", 1, it)
            observeReadyState()
        })

        viewModel.calendarRepository.getMonthSecondPartEvents(viewModel.eventRepository, "greg", intArrayOf(viewModel.gregorianHeaderDateTo[Calendar.MONTH] + 1, viewModel.gregorianHeaderDateTo[Calendar.DATE])).observe(viewLifecycleOwner, Observer {
            viewModel.setEvents("greg", 2, it)
            observeReadyState()
        })
    }

    private fun observeReadyState() {
        // A snapshot of readiness from the view model's persianLoaded, hijriLoaded and gregLoaded
        // flags. It is computed once per call and never updated afterwards.
        val readyStateLiveData = MutableLiveData<Boolean>()
        readyStateLiveData.value = viewModel.persianLoaded && viewModel.hijriLoaded && viewModel.gregLoaded
        readyStateLiveData.observe(viewLifecycleOwner, Observer {
            // The header click listeners are set only when the parent is a MonthContainerFragment.
            // The pager itself is used only as a gate.
            val viewPager = requireParentFragment().let { parent ->
                (parent as? MonthContainerFragment)?.monthViewPager
            }

            viewPager?.run {
                requireView().run {

                    this.findViewById<TextView>(R.id.monthHijriDateTv).run {
                        this.setOnClickListener {
                            // The Hijri and Gregorian dialogs receive the month's end date, not
                            // its start date.
                            val dialog = view?.let { MonthHijriDateTvDialog().getDialog(requireContext(), it, viewModel.hijriHeaderDateTo) }
                            dialog?.show()
                        }
                    }
                    this.findViewById<TextView>(R.id.monthGregDateTv).run {
                        this.setOnClickListener {
                            view?.let { MonthGregDateTvDialog().getDialog(requireContext(), it, viewModel.gregorianHeaderDateTo) }?.show()
                        }
                    }
                    this.findViewById<TextView>(R.id.monthPersianDateTv).run {
                        this.setOnClickListener {
                            // The dialog title always uses the Iranian month names, whatever
                            // persianMonthLocalName says. It also passes the three-label list
                            // built by updateHeaderDates.
                            view?.let { MonthPersianDateTvDialog().getDialog(requireContext(), it, "${CalendarNames.persianMonths[viewModel.persianHeaderDate[1]]} ${calendarRepository.toPersianNumerals(viewModel.persianHeaderDate[0])}", headerLabels) }?.show()
                        }
                    }
                }
            }
        })
        // Both observers see the same boolean. The listener wiring above ignores it, while
        // MonthReadyObserver receives it together with this fragment.
        readyStateLiveData.observe(viewLifecycleOwner, MonthReadyObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Preferences are read here once. Later changes arrive only through
        // onSharedPreferenceChanged, and only between onResume and onPause.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

        persianMonthLocalName = sharedPref.getString(getString(R.string.local_month_key), getString(R.string.iranian_names_value)).toString()

        hijriDiffDays = sharedPref.getString(getString(R.string.hijri_lap_key), getString(R.string.hijri_no_change_value)).toString()

        dayCellClickCount = sharedPref.getInt("day_cell_click_count", 0)
        // Same "y#m" default that onSharedPreferenceChanged uses when re-reading this key.
        hijriManualYearMonth = sharedPref.getString("hijri_manually_set_year-month", "y#m").toString()

        showIranianHolidays = sharedPref.getBoolean("iranian_holidays", true)

        // Load an interstitial ad
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val adRequest : AdRequest = AdRequest.Builder()
                .build()
        mInterstitialAd.loadAd(adRequest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_month, container, false)

        // Runs before the view is returned. Its LiveData observers bind to the view lifecycle and
        // deliver only once it is started, by which time requireView() resolves to rootView.
        updateHeaderDates()

        // One animator is shared by the page listener and both floating buttons.
        val slideAnimator = SlideAnimator()

        val viewPager = (parentFragment as MonthContainerFragment).monthViewPager

        val pageChangeListener = MonthPageChangeListener(fragment = this,
                rootView = rootView,
                viewPager = viewPager,
                slideAnimator = slideAnimator
        )

        // The matching removal is in onDestroyView. Without it the pager would keep calling a
        // listener whose rootView is gone.
        viewPager.addOnPageChangeListener(pageChangeListener)
        this.pageChangeListener = pageChangeListener

        val fabBtnToday: FloatingActionButton? = rootView.findViewById(R.id.month_fab)
        // Type 0 is used for the button named fabBtnToday and type 1 for fabBtnReturn. The same
        // fragment and animator are passed to both.
        fabBtnToday?.setOnClickListener(MonthFabClickListener(fabActionType = 0,
            fragment = this,
            slideAnimator = slideAnimator))

        val fabBtnReturn: FloatingActionButton? = rootView.findViewById(R.id.month_return_fab)
        fabBtnReturn?.setOnClickListener(MonthFabClickListener(fabActionType = 1,
            fragment = this,
            slideAnimator = slideAnimator))

        val fabMonthList: FloatingActionButton? = rootView.findViewById(R.id.month_list_fab)
        fabMonthList?.setOnClickListener(MonthEventsClickListener(fragment = this))

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume. Changes made while the page is paused are not seen
        // until the fragment is created again.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the parent's current pager. Clearing the field makes a second call do nothing.
        pageChangeListener?.let { (parentFragment as MonthContainerFragment).monthViewPager.removeOnPageChangeListener(it) }
        pageChangeListener = null
    }

    override fun onResume() {
        super.onResume()
        sharedPref.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when {
            key == getString(R.string.local_month_key) -> {
                persianMonthLocalName = sharedPref.getString(getString(R.string.local_month_key), getString(R.string.iranian_names_value)).toString()
                Toast.makeText(context, persianMonthLocalName, Toast.LENGTH_LONG).show()
            }
            key == getString(R.string.hijri_lap_key) -> {
                hijriDiffDays = sharedPref.getString(getString(R.string.hijri_lap_key), getString(R.string.hijri_no_change_value)).toString()
                // Picking any offset also resets the manual year-month to "y#m". That write comes
                // back through this method under its own key and updates hijriManualYearMonth.
                if (hijriDiffDays != getString(R.string.hijri_no_change_value))
                    sharedPref.edit()
                            .putString("hijri_manually_set_year-month", "${yearSymbol}#$monthSymbol")
                            .apply()
            }
            key == "iranian_holidays" -> {
                showIranianHolidays = sharedPref.getBoolean("iranian_holidays", true)
            }

            key == "hijri_manually_set_year-month" -> {
                hijriManualYearMonth = sharedPref.getString("hijri_manually_set_year-month", "y#m").toString()
            }

            key == "share_view_pref" -> {
                // Show the share view once and capture the screen when the drawer closes
                if (sharedPref.getBoolean("share_view_pref", false)) {
                    // The flag is cleared first, so the share view and capture run once per time
                    // it is set. The write calls back here with false, and that call does nothing
                    // in this branch.
                    sharedPref.edit().putBoolean("share_view_pref", false).apply()
                    val shareFrame = requireView().findViewById<LinearLayout>(R.id.share_view_month)
                    shareFrame.visibility = View.VISIBLE

                    activity?.let { hostActivity ->
                        hostActivity.findViewById<DrawerLayout>(R.id.main_drawer_layout)?.run {
                            this.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                                override fun onDrawerClosed(drawerView: View) {
                                    // Removed on the first close, so a capture happens once per
                                    // share request.
                                    removeDrawerListener(this)
                                    this@MonthFragment.activity?.findViewById<AdView>(R.id.month_adView)?.run {
                                        // Runs only if the activity has a month_adView. The
                                        // captured bitmap is shared, and the result is observed on
                                        // the main thread by ShareImageConsumer.
                                        Instacapture.captureRx(requireActivity(),
                                                requireActivity().findViewById<AdView>(R.id.month_adView))
                                                .subscribe { bitmap ->
                                                    ShareUtils.share(requireActivity(),
                                                            bitmap)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(ShareImageConsumer(fragment = this@MonthFragment))
                                                }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }

        // only refresh while the view exists
        if (view != null)
            // Runs after every key, including unrelated ones, so the header reflects the latest
            // month-name choice.
            updateHeaderDates()
    }

    /**
     * Renders one PersianDay per grid cell, using the fragment's calendarRepository for numerals.
     */
    inner class DayCellAdapter(var gridData: ArrayList<PersianDay>) : BaseAdapter() {

        override fun getCount(): Int {
            return gridData.size
        }

        override fun getItem(position: Int): Any {
            return gridData[position]
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val sdkVersion = Build.VERSION.SDK_INT
            // A new cell is inflated on every call, so no colour or background carries over from a
            // previously shown day.
            val dayCellView = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.day_cell_layout, parent, false)
            val day = gridData[position]
            dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth).text = calendarRepository.toPersianNumerals(day.persianDate[2])
            dayCellView.findViewById<TextView>(R.id.cellGregDayOfMonth).text = day.gregorianDay.toString()
            dayCellView.findViewById<TextView>(R.id.cellHijriDayOfMonth).text = calendarRepository.toArabicNumerals(day.hijriDay)

            // Only one style applies, in this order: other-month grey, today's background, holiday
            // red, weekend red, default colour. A today cell that is also a holiday keeps the
            // layout's text colour.
            if (!day.isCurrentMonth) {
                // getColor with a theme argument exists from API 23. Older versions use the
                // single-argument overload.
                if (sdkVersion >= 23) {
                    dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth)
                            .setTextColor(resources.getColor(R.color.other_month_day_color, null))
                } else {
                    dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth)
                            .setTextColor(resources.getColor(R.color.other_month_day_color))
                }
            } else if (day.isToday) {
                dayCellView.findViewById<ConstraintLayout>(R.id.day_cell_item)
                        .setBackgroundResource(R.drawable.grid_cell_today_background)
            } else if (day.isHoliday) {
                dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth).setTextColor(Color.RED)
            } else if (day.isWeekend) {
                dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth).setTextColor(Color.RED)
            } else if (sdkVersion >= 23) {
                dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth)
                        .setTextColor(resources.getColor(R.color.cellDayColor, null))
            } else {
                dayCellView.findViewById<TextView>(R.id.cellPersianDayOfMonth)
                        .setTextColor(resources.getColor(R.color.cellDayColor))
            }
            return dayCellView
        }

        override fun getItemId(position: Int): Long {
            // Positions double as ids, so ids are stable only while gridData is unchanged.
            return position.toLong()
        }
    }

    companion object {
        const val defaultIndex = 0
    }

}
