/*
 * Wraps the month query for the "persian" date type in LiveData that emits once when active.
 * persianDate[1] is the zero-based month, so adding 1 passes a one-based month.
 */
package app.calendar.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.talrenor.andro.persian.calendar.model.Event

class PersianEventsCoroutine(
    val repository: CalendarRepository,
    val persianDate: IntArray
) {
    fun getEvents(): LiveData<List<Event>> {
        return liveData {
            emit(
                repository.eventDao.getMonthEvents(
                    "persian",
                    persianDate[1] + 1)
            )
        }
    }
}
