/*
 * This fragment shows one date in both Gregorian and Persian calendar form, each written in
 * Persian and in the default-locale or English text, and lets the user pick a new date in either
 * calendar through a DatePickerDialogFragment. The view model holds the state as the gregorianDate
 * and selectedIndices LiveData. updateDateViews binds both to the text views. The two picker
 * builders fill the shared yearList and dayList, and onDateSelected later indexes into them, so a
 * dialog result must match the lists of the latest picker. The preference listener is registered
 * in onResume and removed in onPause.
 */
package com.talrenor.andro.persian.calendar.convert

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import com.talrenor.andro.persian.calendar.R
import app.calendar.data.repository.EventQueries
import app.di.model.DatePickerDialogFragment
import app.di.model.DatePickerViewModel
import persian.calendar.CalendarNames
import dagger.android.support.DaggerFragment
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class ConverterFragment: DaggerFragment(), DatePickerDialogFragment.DatePickerCallback, OnSharedPreferenceChangeListener {
    private lateinit var sharedPref: SharedPreferences
    /**
     * Read in onCreate and refreshed in onSharedPreferenceChanged. In this code it is only shown
     * in a toast.
     */
    private lateinit var persianMonthLocalName: String

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    internal lateinit var calendarRepo: EventQueries

    /**
     * These lists hold the strings the open picker displays, so clicked indices map back to them.
     * For example, index 0 is "1900" after the Gregorian picker and 1300 in Persian numerals after
     * the Persian one.
     */
    private val yearList = ArrayList<String>()
    private val dayList = ArrayList<String>()

    /**
     * The factory is injected lateinit, so the view model must not be touched before Dagger
     * injection has run.
     */
    private val viewModel by viewModels<DatePickerViewModel> { viewModelFactory }


    private fun updateDateViews(view: View) {
        viewModel.gregorianDate.observe(
            viewLifecycleOwner,
            Observer<Calendar> {
                // Uses the device default locale, so this line appears in that locale's language
                // despite the variable names.
                val gregorianWeekdayName = it.getDisplayName(
                    Calendar.DAY_OF_WEEK,
                    Calendar.LONG,
                    Locale.getDefault()
                )
                val gregorianDayOfMonth = it.get(Calendar.DAY_OF_MONTH)
                val gregorianMonthNameInEn = it.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    Locale.getDefault()
                )
                val gregorianYear = it.get(Calendar.YEAR)
                val textView1 = view.findViewById<TextView>(R.id.gregorianDateInEnglish)
                textView1.text = "$gregorianWeekdayName, $gregorianDayOfMonth $gregorianMonthNameInEn $gregorianYear"

                val gregorianDayOfMonthInPersianDecorated = calendarRepo.toPersianNumerals(gregorianDayOfMonth)
                // Calendar.MONTH is zero-based (January is 0), which matches its direct use as an
                // index into gregorianMonths.
                val gregorianMonthNameInPersian = CalendarNames.gregorianMonths[it.get(Calendar.MONTH)]
                val gregorianYearInPersianDecorated = calendarRepo.toPersianNumerals(gregorianYear)
                val textView2 = view.findViewById<TextView>(R.id.gregorianDateInPersian)
                textView2.text = "$gregorianDayOfMonthInPersianDecorated $gregorianMonthNameInPersian $gregorianYearInPersianDecorated"
            }
        )

        // Rebuilds the Persian indices as [year, month, day, weekday] from the current Gregorian
        // date. The `!!` requires gregorianDate to be set before the view is built.
        viewModel.selectedIndices.value = viewModel.dateConverter.toPersianDateEpoch(
            viewModel.gregorianDate.value!!
        ).let {
            intArrayOf(it[0], it[1], it[2], viewModel.gregorianDate.value!!.get(Calendar.DAY_OF_WEEK))
        }
        viewModel.selectedIndices.observe(
            viewLifecycleOwner,
            Observer<IntArray> {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 1 is subtracted: Saturday
                // (7) reads index 6. An Arabic comma and space follow the weekday name.
                val persianWeekdayName = CalendarNames.persianWeekdaysDecorated[it[3] - 1] + "، "
                val persianDayOfMonth = calendarRepo.toPersianNumerals(it[2])
                // it[1] is used directly as an index into both month-name arrays.
                val persianMonthName = CalendarNames.persianMonthsDecorated[it[1]]
                val persianYear = calendarRepo.toPersianNumerals(it[0])
                val textView1 = view.findViewById<TextView>(R.id.persianDateInPersian)
                textView1.text = "$persianWeekdayName$persianDayOfMonth $persianMonthName $persianYear"

                val persianDayOfMonthInEnglish = it[2]
                val persianMonthNameInEnglish = CalendarNames.englishMonthNames[it[1]]
                val persianYearInEnglish = it[0]
                val textView2 = view.findViewById<TextView>(R.id.persianDateInEnglish)
                textView2.text = "$persianDayOfMonthInEnglish $persianMonthNameInEnglish $persianYearInEnglish"
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

        // `.toString()` turns the nullable preference result into a non-null String.
        persianMonthLocalName = sharedPref.getString(
            getString(R.string.local_month_key),
            getString(R.string.iranian_names_value)
        ).toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment.
        val rootView: View = inflater.inflate(R.layout.fragment_converter, container, false)

        val topGuideLine = rootView.findViewById<Guideline>(R.id.guideline_converter_h175)
        val params = topGuideLine.layoutParams as ConstraintLayout.LayoutParams

        // For country "ir", no ad is requested and the guideline sits at 5% of the height.
        // Otherwise it moves to 17.5% to leave room for the banner before the ad loads.
        val country = PreferenceManager.getDefaultSharedPreferences(context).getString("country", "")
        if (country != "ir"){
            params.guidePercent = 0.175f
            // Assigning the modified params back is what applies the new guidePercent.
            topGuideLine.layoutParams = params
            val adView = rootView.findViewById<AdView>(R.id.converter_adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
        else {
            params.guidePercent = 0.05f
            topGuideLine.layoutParams = params
        }

        // Binds the observers to this freshly inflated view before it is returned.
        updateDateViews(rootView)

        // The button and the date block both open the same picker, so either tap target works.
        rootView.findViewById<MaterialButton>(R.id.gregToPersConvertButton).setOnClickListener{
            showGregorianPicker()
        }

        rootView.findViewById<LinearLayout>(R.id.gregorianDateBlock).setOnClickListener{
            showGregorianPicker()
        }

        rootView.findViewById<MaterialButton>(R.id.persToGregConvertButton).setOnClickListener{
            showPersianPicker()
        }

        rootView.findViewById<LinearLayout>(R.id.persianDateBlock).setOnClickListener{
            showPersianPicker()
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so preference changes arrive only while the
        // fragment is resumed.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The year and day indices are resolved through the lists filled by the picker that opened
     * this dialog. The month index is passed on unchanged. For the Persian picker, the year and
     * day strings reach the view model in Persian numerals. Any other dateType throws.
     */
    override fun onDateSelected(
        dialog: DatePickerDialogFragment,
        dateType: String,
        clickedYearIndex: Int,
        clickedMonthIndex: Int,
        clickedDayIndex: Int
    ) {
        dialog.dismiss()
        val yearName = yearList[clickedYearIndex]
        val dayName = dayList[clickedDayIndex]
        when(dateType) {
            "gregorian" -> viewModel.setGregorianCalendar(
                yearName,
                clickedMonthIndex,
                dayName
            )
            "persian" -> viewModel.setPersianCalendar(
                yearName,
                clickedMonthIndex,
                dayName
            )
            else -> throw UnsupportedOperationException()
        }
        // view is null if the result arrives after the view is destroyed, and the refresh is then
        // skipped.
        view?.let { updateDateViews(it) }
    }

    /**
     * Only the month-name key updates the field and shows a toast, but every key change refreshes
     * the date views.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == getString(R.string.local_month_key)) {
            persianMonthLocalName = sharedPref.getString(
                getString(R.string.local_month_key),
                getString(R.string.iranian_names_value)
            ).toString()
            Toast.makeText(context, persianMonthLocalName, Toast.LENGTH_LONG).show()
        }
        view?.let { updateDateViews(it) }
    }

    override fun onResume() {
        super.onResume()
        sharedPref.registerOnSharedPreferenceChangeListener(this)
        Timber.d("On resume called")
    }

    //gregorian picker
    private fun showGregorianPicker() {
        // The shared lists are cleared first so that indices restart at 0. The years 1900 to 2999
        // give 1100 entries.
        yearList.clear()
        dayList.clear()
        for(i in 1900..2999){
            yearList.add(i.toString())
        }
        val monthList = ArrayList<String>()
        val current = Calendar.getInstance(Locale.getDefault())
        // Each month name comes from setting MONTH on a Calendar and reading its long display name
        // in the default locale.
        for (i in 0..11){
            current[Calendar.MONTH] = i
            monthList.add(current.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()))
        }
        // There are always 31 day entries, whichever month is later chosen.
        for(i in 1..31){
            dayList.add(i.toString())
        }

        DatePickerDialogFragment.newInstance(
            "gregorian",
            yearList, monthList, dayList
        ).show(childFragmentManager, "gregorian_picker")
    }

    //persian picker
    private fun showPersianPicker() {
        yearList.clear()
        dayList.clear()
        // The years 1300 to 1490 give 191 entries, converted to Persian numerals so that they
        // display in that script.
        for(i in 1300..1490){
            yearList.add(calendarRepo.toPersianNumerals(i))
        }

        // Month names come straight from CalendarNames, so the dialog's month index lines up with
        // that array.
        val monthList = CalendarNames.persianMonthsDecorated
        for (i in 1..31){
            dayList.add(calendarRepo.toPersianNumerals(i))
        }

        DatePickerDialogFragment.newInstance(
            "persian",
            yearList, monthList, dayList
        ).show(childFragmentManager, "persian_picker")
    }
}
