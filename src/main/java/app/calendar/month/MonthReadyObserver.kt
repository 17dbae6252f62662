/*
 * Fills a month grid once a Boolean signal reports true. It first builds one PersianDay cell per
 * grid slot, including leading cells for day numbers zero or below, and binds them to the
 * fragment's DayCellAdapter. It then gathers Persian, Hijri and Gregorian events for each day of
 * the shown Persian month from the fragment's MonthViewModel, merges them into one text per day,
 * and hands that list to an EventListObserver. The view model's event lists, persianHeaderDate and
 * converters must already be set when true arrives.
 */
package app.calendar.month

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import persian.calendar.CalendarNames
import app.calendar.convert.PersianCalendarConverter
import app.calendar.model.PersianDay
import timber.log.Timber
import java.util.Calendar

/**
 * The type parameter is only used through a cast to Boolean, so any other payload type throws
 * ClassCastException in onChanged.
 */
class MonthReadyObserver<T>(internal val fragment: MonthFragment) : Observer<T> {
    override fun onChanged(loaded: T) {
        if (loaded as Boolean) {
            fragment.monthDatesGrid?.let { grid ->
                val viewModel = fragment.viewModel
                val hijriDiffDays = fragment.hijriDiffDays
                val lastSetHijriYearMonth = fragment.hijriManualYearMonth
                val showIranianHolidays = fragment.showIranianHolidays
                val daysLiveData = MutableLiveData<ArrayList<PersianDay>>()

                val days = ArrayList<PersianDay>()
                val monthLength: Int
                val persianHeaderDate = viewModel.persianHeaderDate
                val dateConverter = PersianCalendarConverter()

                monthLength = dateConverter.getDaysInMonth(persianHeaderDate)
                val todayInstance = Calendar.getInstance()
                val todayGregYear = todayInstance.get(Calendar.YEAR)
                val todayGregMonth = todayInstance.get(Calendar.MONTH)
                val todayGregDay = todayInstance.get(Calendar.DAY_OF_MONTH)

                // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this is the
                // weekday of day 1 of the shown Persian month.
                val dayIndexofFirstDayMonth = dateConverter.toGregorianCalendar(persianHeaderDate[0], persianHeaderDate[1], 1).get(
                    Calendar.DAY_OF_WEEK)
                // The offset makes each row start on Saturday: a Saturday start gives no leading
                // cells, and a Monday start (2) makes i run from -2, adding two cells for day
                // numbers -1 and 0 before day 1.
                for (i in - (if (dayIndexofFirstDayMonth == 7) 0 else dayIndexofFirstDayMonth) until monthLength) {
                    val day: Int
                    val gregYear: Int
                    val gregMonth: Int
                    val gregDay: Int
                    val thisDate = viewModel.persianHeaderDate
                    val gregDateCalendar = dateConverter.toGregorianCalendar(thisDate[0], thisDate[1], i + 1)
                    val calcDateInstance = Calendar.getInstance()

                    // The manual shift is checked against today's Hijri month and year, not
                    // against the cell's own date.
                    val currentHijriCalendar = Calendar.getInstance()
                    val currentHijriDate = dateConverter.toHijriDate(currentHijriCalendar)
                    val currentMonthHijriName = CalendarNames.ARABIC_MONTHS[currentHijriDate[1] - 1]
                    val currentYearHijri = viewModel.calendarRepository.toArabicNumerals(currentHijriDate[0])
                    var calcDateInMils = gregDateCalendar.timeInMillis
                    // The stored value is expected as "<year>#<month name>" with at least one '#';
                    // otherwise manualPart[1] throws IndexOutOfBoundsException.
                    val manualPart = lastSetHijriYearMonth.split("#")
                    // the manual hijri shift only applies to the year and month it was set for
                    if (manualPart[1] == currentMonthHijriName && manualPart[0] == currentYearHijri) {
                        Timber.d("hijriDiffDays= $hijriDiffDays")

                        // One day is 86,400,000 ms; "plus_one" moves the Hijri lookup a day later,
                        // "minus_one" a day earlier, and any other value leaves it unchanged.
                        calcDateInMils += when (hijriDiffDays) {
                            "plus_one" -> {
                                1000L * 60 * 60 * 24 * 1
                            }
                            "minus_one" -> {
                                1000L * 60 * 60 * 24 * -1
                            }
                            else -> {
                                1000L * 60 * 60 * 24 * 0
                            }
                        }
                    }
                    calcDateInstance.timeInMillis = calcDateInMils
                    // Only the Hijri date uses the shifted time; the Persian and Gregorian dates
                    // below come from the unshifted calendar.
                    val hijriDate = dateConverter.toHijriDate(calcDateInstance)

                    val persianDate = dateConverter.toPersianDateEpoch(gregDateCalendar)

                    // Persian events match on day only, Hijri events on shifted month and day;
                    // firstOrNull means only the first matching event of each list decides the
                    // holiday flag.
                    val willBeLegalHoliday = showIranianHolidays &&
                            (viewModel.persianEventList.firstOrNull {  it.day == persianDate[2] }?.let { it1->
                                it1.holiday == "y" } == true || viewModel.hijriEvents.firstOrNull { it.month == hijriDate[1] && it.day == hijriDate[2] }?.let { it2 ->
                                it2.holiday == "y" } == true //get event by day and month and return is holiday string
                            )
                    gregDay = gregDateCalendar.get(Calendar.DAY_OF_MONTH)
                    gregMonth = gregDateCalendar.get(Calendar.MONTH)
                    gregYear = gregDateCalendar.get(Calendar.YEAR)
                    day = gregDay

                    val isToday = gregYear == todayGregYear && gregMonth == todayGregMonth && gregDay == todayGregDay
                    // The i >= 0 flag is true only for cells of the shown month, and the last flag
                    // is true when the day is a Friday (DAY_OF_WEEK 6).
                    days.add(PersianDay(persianDate, day, hijriDate[2],
                        willBeLegalHoliday,false, isToday,i>=0, gregDateCalendar.get(Calendar.DAY_OF_WEEK) == 6))
                }
                daysLiveData.value = days
                val adapter = fragment.DayCellAdapter(days)
                grid.adapter = adapter
            }

            fragment.monthDatesGrid?.onItemClickListener = DayCellClickListener(this)

            val viewModel = fragment.viewModel
            val headerDate = viewModel.persianHeaderDate
            val eventsDatesLiveData = MutableLiveData<ArrayList<String>>()

            val hijriSparseArray: SparseArray<String> = SparseArray()
            val gregSparseArray: SparseArray<String> = SparseArray()

            val year = headerDate[0]
            val dateConverter = viewModel.dateConverter

            val monthLength =
                dateConverter.getDaysInMonth(intArrayOf(headerDate[0], headerDate[1],1))

            // Keys are Persian day numbers; values are "month_day" strings whose format must match
            // what mapEventsToKeys builds, with the Gregorian month made 1-based.
            for (i in 1..monthLength) {
                val gregorianCalendar = dateConverter.toGregorianCalendar(year, headerDate[1], i)
                val hijriDate = dateConverter.toHijriDate(gregorianCalendar)
                gregSparseArray.put(i, "${gregorianCalendar.get(Calendar.MONTH) + 1}_${gregorianCalendar.get(Calendar.DAY_OF_MONTH)}")
                hijriSparseArray.put(i, "${hijriDate[1]}_${hijriDate[2]}")
            }

            val persianEvents = SparseArray<String>()
            for (element in viewModel.persianEventList) {
                // Each value ends with "_", for example "A_B_" or "A_"; a later event on the same
                // day replaces an earlier one.
                persianEvents.put(element.day.toString().toInt(),
                    element.eventOne +
                            (if (element.eventTwo == "") "" else "_" + element.eventTwo) + "_")
            }
            val eventsList = listOf(
                persianEvents,
                viewModel.mapEventsToKeys(hijriSparseArray, viewModel.hijriEvents),
                viewModel.mapEventsToKeys(gregSparseArray, viewModel.gregEvents)
            )
            val mergedDict = SparseArray<String>()
            val thisMonthLength = dateConverter.getDaysInMonth(viewModel.persianHeaderDate)
            for (i in 1..thisMonthLength) {
                val currentDict = StringBuilder()
                for (eventList in eventsList) {
                    val sb = eventList[i]
                    if (!sb.isNullOrEmpty()) {
                        currentDict.append(sb)
                    }
                }
                // add to mergedDict if the current list is not empty
                if (currentDict.isNotBlank()) {
                    // Dropping the trailing "_" and turning the rest into newlines makes "A_" +
                    // "B_C_" into "A\nB\nC".
                    val stringsBetweenUnderscore: String = currentDict.toString().substringBeforeLast("_")
                    // add current month day number as key and reason of events as a text as value
                    mergedDict.put(i, stringsBetweenUnderscore.replace("_", "\n"))
                }
            }
            val size = mergedDict.size()
            val eventArrayList = ArrayList<String>()
            // SparseArray keeps keys sorted, so entries come out in ascending day order, each as
            // "<day in Persian numerals>&<event lines>".
            for (z in 0 until size) {
                val text = viewModel.calendarRepository.toPersianNumerals(mergedDict.keyAt(z)).toString() + "&" + mergedDict.valueAt(z)
                eventArrayList.add(text)
            }
            eventsDatesLiveData.value = eventArrayList
            // Observing a LiveData that already holds a value delivers it to EventListObserver
            // once the view lifecycle is active.
            eventsDatesLiveData.observe(fragment.viewLifecycleOwner, EventListObserver(this))
        }
    }
}
