/*
 * Room database over the single Event entity at schema version 1, exposing its queries through
 * EventDao.
 */
package com.talrenor.andro.persian.calendar.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.calendar.dao.EventDao
import com.talrenor.andro.persian.calendar.model.Event

@Database(entities = [Event::class], version = 1, exportSchema = false)
abstract class EventDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao
}
