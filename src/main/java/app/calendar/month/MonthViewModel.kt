/*
 * Holds the date converter, event query object and event lists that the month screen reads, and
 * collects event lists as they are loaded. Hijri and Gregorian events arrive in two parts that are
 * merged only when both parts have come in, while Persian events arrive in one piece. Completion
 * flags record which loads have finished, and dateLiveData starts at the current time.
 */
package app.calendar.month

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.convert.PersianCalendarConverter
import app.calendar.data.repository.CalendarRepository
import app.calendar.data.repository.EventQueries
import app.calendar.util.mergeLists
import com.talrenor.andro.persian.calendar.model.Event
import java.util.Calendar

class MonthViewModel(val eventRepository: CalendarRepository) : ViewModel() {

    lateinit var dateConverter: PersianCalendarConverter

    lateinit var calendarRepository: EventQueries

    lateinit var persianEventList: List<Event>
    lateinit var hijriEventsFirstPart: List<Event>
    lateinit var hijriEventsSecondPart:List<Event>
    lateinit var gregEventsFirstPart:List<Event>
    lateinit var gregEventsSecondPart:List<Event>


    /**
     * Set by setEvents only; nothing in this class clears them.
     */
    var gregFirstLoaded: Boolean = false
    var gregSecondLoaded: Boolean = false
    var gregLoaded: Boolean = false
    var hijriFirstLoaded: Boolean = false
    var hijriSecondLoaded: Boolean = false
    var hijriLoaded: Boolean = false
    var persianLoaded: Boolean = false

    lateinit var hijriHeaderDateFrom: IntArray
    lateinit var hijriHeaderDateTo: IntArray
    lateinit var gregorianHeaderDateFrom: Calendar
    lateinit var gregorianHeaderDateTo: Calendar

    /**
     * Start empty so readers see no events before both parts are merged.
     */
    var hijriEvents: List<Event>
    var gregEvents: List<Event>

    lateinit var persianHeaderDate: IntArray
    val dateLiveData = MutableLiveData<Calendar>()

    init {
        dateLiveData.value = Calendar.getInstance()
        hijriEvents = listOf()
        gregEvents = listOf()
    }

    /**
     * Re-keys events by day number by finding the monthEvents entry whose "month_day" value equals
     * the event's month and day. With monthEvents {1:"3_21", 2:"3_22"}, an event on month 3 day 22
     * is found at index 1 and stored under key 2.
     */
    fun mapEventsToKeys(monthEvents: SparseArray<String>, eventsList:  List<Event>): SparseArray<String> {
        val resultSparseArray = SparseArray<String>()
        for (gregEvent in eventsList) {
            val key = (0 until monthEvents.size()).firstOrNull { "${gregEvent.month}_${gregEvent.day}" == monthEvents.valueAt(it) } ?: -1
            val realKey = if (key >= 0) monthEvents.keyAt(key) else -1
            // Events dated outside the month are dropped, and a later event on the same day
            // overwrites an earlier one.
            if (realKey > 0) resultSparseArray.put(realKey, "${gregEvent.eventOne}${if (gregEvent.eventTwo == "") "" else "_" + gregEvent.eventTwo}_")
        }
        return resultSparseArray
    }

    /**
     * Any part other than 1 or 2 stores nothing but still runs the merge check.
     */
    fun setEvents(type: String, part:Int, list: List<Event>){
        when (type){
            "hijri" -> {
                if(part ==1){
                    hijriEventsFirstPart = list
                    hijriFirstLoaded = true}
                else if(part ==2) {
                    hijriEventsSecondPart = list
                    hijriSecondLoaded = true}
                // Once both flags are true, every later call for this type merges the stored parts
                // again, so reloading one part replaces its share of the merged list.
                if (hijriFirstLoaded && hijriSecondLoaded){
                    hijriEvents =  mergeLists(listOf(hijriEventsFirstPart, hijriEventsSecondPart))
                    hijriLoaded = true
                }
            }
            "greg" -> {
                if(part ==1) {
                    gregEventsFirstPart = list
                    gregFirstLoaded = true}
                else if(part ==2) {
                    gregEventsSecondPart = list
                    gregSecondLoaded = true}
                if (gregFirstLoaded && gregSecondLoaded){
                    gregEvents =  mergeLists(listOf(gregEventsFirstPart, gregEventsSecondPart))
                    gregLoaded = true
                }
            }
            "persian" ->  {
                persianEventList = list
                persianLoaded = true
            }
            else -> {
                // Only "hijri", "greg" and "persian" are accepted.
                throw UnsupportedOperationException()
            }
        }
    }

}
