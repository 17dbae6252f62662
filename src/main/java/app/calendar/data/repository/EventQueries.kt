/*
 * Builds LiveData around single DAO queries and turns integers into localized digit strings. Each
 * liveData block runs its suspend query when the LiveData becomes active and emits the list once.
 */
package app.calendar.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.talrenor.andro.persian.calendar.model.Event
import persian.calendar.CalendarNames

class EventQueries() {
    /**
     * fromMonthDay holds the month at index 0 and the day at index 1.
     */
    fun getMonthFirstPartEvents(
        repository: CalendarRepository,
        dateType: String,
        fromMonthDay: IntArray
    ): LiveData<List<Event>> {
        return liveData {
            emit(
                repository.eventDao.getFirstPartEvents(
                    dateType,
                    fromMonthDay[0],
                    fromMonthDay[1]
                )
            )
        }
    }

    fun getMonthSecondPartEvents(
        repository: CalendarRepository,
        dateType: String,
        toMonthDay: IntArray
    ): LiveData<List<Event>> {
        return liveData {
            emit(
                repository.eventDao.getSecondPartEvents(
                    dateType,
                    toMonthDay[0],
                    toMonthDay[1]
                )
            )
        }
    }

    /**
     * Delegates to PersianEventsCoroutine, which uses only persianDate[1].
     */
    fun getPersianMonthEvents(repository: CalendarRepository, persianDate: IntArray): LiveData<List<Event>> {
        return PersianEventsCoroutine(repository, persianDate).getEvents()
    }

    /**
     * Replaces each ASCII digit 0 to 9 with the entry at the same index of
     * CalendarNames.PERSIAN_NUMBERS, one digit value at a time.
     */
    fun toPersianNumerals(number: Int): String {
        var result: String = number.toString()
        for (i in 0..9) {
            result = result.replace(i.toString(), CalendarNames.PERSIAN_NUMBERS[i], true)
        }

        return result
    }

    fun toArabicNumerals(number: Int): String {
        var result: String = number.toString()
        for (i in 0..9) {
            result = result.replace(i.toString(), CalendarNames.ARABIC_NUMBERS[i], true)
        }

        return result
    }
}
