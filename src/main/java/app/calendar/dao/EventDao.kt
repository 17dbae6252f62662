/*
 * Room queries over the event table, always filtered by date_type and month, plus a count and a
 * bulk insert. The two part queries take a month and a boundary day, so a view spanning two months
 * can combine the days from one date onward with those up to another.
 */
package app.calendar.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talrenor.andro.persian.calendar.model.Event

@Dao
interface EventDao {
    @Query("select * from event where date_type = :dateType and month = :month and day = :day")
    suspend fun getEvents(dateType: String, month: Int, day: Int): List<Event>

    @Query("select count(*) from event")
    suspend fun getEventCount(): Int

    @Query("select * from event where date_type = :dateType and month = :month order by day")
    suspend fun getMonthEvents(dateType: String, month: Int): List<Event>

    /**
     * Days on or after the given day, sorted by order_number rather than by day.
     */
    @Query("select * from event where date_type = :dateType and month = :month and day >= :day order by order_number ASC")
    suspend fun getFirstPartEvents(dateType: String, month: Int, day: Int): List<Event>

    @Query("select * from event where date_type = :dateType and month = :month and day <= :day order by order_number ASC")
    suspend fun getSecondPartEvents(dateType: String, month: Int, day: Int): List<Event>


    /**
     * Rows whose primary key already exists are replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvents(list: List<Event>)
}
