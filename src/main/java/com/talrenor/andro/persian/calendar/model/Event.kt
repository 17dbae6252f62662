package com.talrenor.andro.persian.calendar.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats an id of 0 as unset and assigns one on insert.
 */
@Entity(tableName = "events")
data class Event(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val calendarType: String,
    val month: Int, val day: Int, val eventOne: String, val eventTwo: String, val holiday: String,
)
