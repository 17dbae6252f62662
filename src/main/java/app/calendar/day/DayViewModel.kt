/*
 * Holds the state of one day screen: the shown day in Gregorian, Persian and Hijri form, plus the
 * LiveData that the observers read to fill the screen. Creating it launches a fill of the bundled
 * events into the repository on the IO dispatcher. getDayEvents takes the month and day from the
 * chosen calendar's fields, waits for that fill to finish, then emits the stored events for that
 * date. The caller must assign the lateinit fields before getDayEvents or isToday reads them.
 */
package app.calendar.day

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.billing.repository.BillingRepository
import app.calendar.convert.PersianCalendarConverter
import app.calendar.dao.CalendarEvents
import app.calendar.data.repository.CalendarRepository
import app.calendar.data.repository.EventQueries
import com.talrenor.andro.persian.calendar.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class DayViewModel(
    private val eventRepository: CalendarRepository,
    billingRepository: BillingRepository,
) : ViewModel() {
    lateinit var dateConverter: PersianCalendarConverter
    lateinit var persianDateArray: IntArray
    lateinit var calendarRepository: EventQueries
    lateinit var gregorianDate: Calendar
    lateinit var hijriDateArray: IntArray
    val setGregorianDate = MutableLiveData<Calendar>()
    val persianDateLiveData = MutableLiveData<ArrayList<String>>()
    val hijriDateLiveData = MutableLiveData<ArrayList<String>>()
    val hijriResetLiveData = MutableLiveData<Boolean>()

    /**
     * Runs on the main dispatcher with a SupervisorJob, so a failed child does not cancel its
     * siblings. Cancelling it in onCleared also stops an unfinished fill.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var currentPersianDate: IntArray

    /** The bundled events' insertion; the day's queries wait for it. */
    private val fillJob: Job

    init {
        // The coroutine starts on Main, and the count and insert switch to IO so the database work
        // stays off the main thread.
        fillJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Insert the bundled events while fewer than 247 are stored.
                if (eventRepository.getEventsCount() < 247) {
                    eventRepository.insertEvents(CalendarEvents.events)
                }
            }
        }

        // Zeros mark the Persian date as not yet set, and isToday returns false while the year is
        // 0.
        currentPersianDate = intArrayOf(0, 0, 0)
        setGregorianDate.value = Calendar.getInstance()
    }

    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
        viewModelScope.cancel()
    }

    fun getDayEvents(calendar: String): LiveData<List<com.talrenor.andro.persian.calendar.model.Event>> =
        liveData {
            val day: Int
            val month: Int
            when (calendar) {
                "hijri" -> {
                    month = hijriDateArray[1]
                    day = hijriDateArray[2]
                }

                "greg" -> {
                    // Calendar.MONTH is zero-based, so one is added: March gives 2 + 1 = 3.
                    month = gregorianDate[Calendar.MONTH] + 1
                    day = gregorianDate[Calendar.DAY_OF_MONTH]
                }

                "persian" -> {
                    // One is added to the Persian month, as for Gregorian, but not to the Hijri
                    // month. For example, a Persian array value of 0 queries month 1.
                    month = persianDateArray[1] + 1
                    day = persianDateArray[2]
                }

                else -> throw UnsupportedOperationException()
            }
            // join suspends until the bundled events are inserted, so a query cannot run before
            // them. Once the fill is done, join returns at once.
            fillJob.join()
            emit(eventRepository.getEvents(calendar, month, day))
        }


    fun isToday(pDate: IntArray): Boolean {
        // A year of 0 is the placeholder set in init, so no conversion is tried.
        if (pDate[0] == 0) {
            return false
        }
        // The Persian date is converted to a Gregorian calendar, and DateUtils.isToday checks its
        // millis against the current day.
        val gCal = dateConverter.toGregorianCalendar(pDate[0], pDate[1], pDate[2])
        return DateUtils.isToday(gCal.timeInMillis)
    }

}
