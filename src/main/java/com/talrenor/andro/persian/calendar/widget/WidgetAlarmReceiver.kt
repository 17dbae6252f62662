package com.talrenor.andro.persian.calendar.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import h.i.b.g_2

/**
 * Passes the widget ids of the daily alarm on to [UpdateWidgetService].
 */
class WidgetAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val serviceIntent = Intent(context, UpdateWidgetService::class.java)

        val widgetIds = intent!!.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)

     // Nothing is started when context is null.
     if(context != null)   {
         val cn = ComponentName(context, UpdateWidgetService::class.java)
         // The worker is obtained, given 9699 and handed serviceIntent while g_2.j is locked.
         // Other users of that lock therefore cannot interleave with these steps.
         synchronized(g_2.j) {
             val worker: g_2.h_2
             worker = g_2.b(context, cn, true, 9699)
             worker.b(9699)
             worker.a(serviceIntent)
         }
     }
    }

}
