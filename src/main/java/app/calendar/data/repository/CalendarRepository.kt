/*
 * Passes calls straight to EventDao; eventDao is public, and EventQueries and
 * PersianEventsCoroutine use it directly for queries this class does not wrap.
 */
package app.calendar.data.repository

import app.calendar.dao.EventDao
import com.talrenor.andro.persian.calendar.model.Event

class CalendarRepository(
    val eventDao: EventDao

) {
    suspend fun getEvents(dateType: String, month: Int, day: Int): List<Event> {
        return eventDao.getEvents(dateType, month, day)
    }

    suspend fun getEventsCount(): Int {
        return eventDao.getEventCount()
    }

    suspend fun insertEvents(list: List<Event>) {
        eventDao.insertEvents(list)
    }

}
