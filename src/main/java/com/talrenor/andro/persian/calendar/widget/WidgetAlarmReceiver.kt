/*
 * Receives the daily widget alarm and hands its widget ids to UpdateWidgetService as queued
 * background work.
 */
package com.talrenor.andro.persian.calendar.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Passes the widget ids of the daily alarm on to [UpdateWidgetService].
 */
class WidgetAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val serviceIntent = Intent(context, UpdateWidgetService::class.java)

        // A null intent throws here; a missing extra is passed on as null, and the service then
        // updates nothing.
        val widgetIds = intent!!.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)

     // Without a context nothing is queued.
     if(context != null)   {
         val cn = ComponentName(context, UpdateWidgetService::class.java)
         // Job id 9699 identifies this work.
         JobIntentService.enqueueWork(context, cn, 9699, serviceIntent)
     }
    }

}
