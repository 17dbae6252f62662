/*
 * Background work queued by WidgetAlarmReceiver that pushes freshly built widget views through
 * AppWidgetManager, one for each id in the intent.
 */
package com.talrenor.andro.persian.calendar.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.core.app.JobIntentService

class UpdateWidgetService : JobIntentService()
 {

    /**
     * Refreshes every widget id the daily alarm hands on with today's date, sized as CalendarWidget
     * sizes it.
     */
    override fun onHandleWork(intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // A plain instance is enough, since buildRemoteViews reads none of CalendarWidget's
        // fields. A missing id extra updates nothing.
        val widget = CalendarWidget()
        intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.forEach { widgetId ->
            appWidgetManager.updateAppWidget(widgetId,
                widget.buildRemoteViews(this, appWidgetManager.getAppWidgetOptions(widgetId)))
        }
    }

    /**
     * Same arithmetic as CalendarWidget.calculateColumnCount, e.g. 180 gives 2.
     */
    fun calculateColumnCount(widthOrHeight: Int?): Int {
        if (widthOrHeight == 0)
            return 0
        var column = 2
        while ((column * 70) - 30 < widthOrHeight!!) {
            column++
        }
        return column -1
    }

}
