/*
 * Shows today's Persian date in a home-screen widget, picks its layout from the widget's minimum
 * size, and refreshes it through a daily repeating alarm. onUpdate and onEnabled set that alarm
 * with a PendingIntent to WidgetAlarmReceiver that carries all widget ids; the receiver queues
 * UpdateWidgetService, which calls buildRemoteViews for each id. Resizing rebuilds the views
 * through onAppWidgetOptionsChanged, and onDisabled cancels the alarm; request code 9999 makes
 * those methods act on one PendingIntent.
 */
package com.talrenor.andro.persian.calendar.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.calendar.convert.PersianCalendarConverter
import com.talrenor.andro.persian.calendar.MainActivity
import com.talrenor.andro.persian.calendar.R
import persian.calendar.CalendarNames
import timber.log.Timber
import java.util.Calendar

/**
 * Implementation of App Widget functionality.
 *
 * first row contains 2 * 70  - 30 = 110 dp
 * each next row occupy 70 dp
 */
class CalendarWidget : AppWidgetProvider() {
    /**
     * Filled from the manager in onUpdate and onEnabled; reading it earlier on this instance
     * throws.
     */
    lateinit var allWidgetIds: IntArray
    /**
     * Lives only as long as this instance; other instances reach the same alarm again through
     * request code 9999.
     */
    var alarmIntent: PendingIntent? = null

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        Timber.d("Widget onUpdate() called")

        // Refreshes every instance of this provider, not just the appWidgetIds passed in.
        allWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidget::class.java))

        for (i in allWidgetIds.indices) {

            val widgetId = allWidgetIds[i]

            val remoteViews = buildRemoteViews(context, appWidgetManager.getAppWidgetOptions(widgetId))

            // Register an onClickListener
            val intent = Intent(context, MainActivity::class.java)

            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            remoteViews.setOnClickPendingIntent(R.id.widget_container, pendingIntent)

            val gCalendar = Calendar.getInstance()
            val persianCalendar = PersianCalendarConverter()
            // pDate[0] is shown as the year, pDate[1] indexes persianMonths, and pDate[2] is shown
            // as the day.
            val pDate = persianCalendar.toPersianDateEpoch(gCalendar)
            var dayNum = pDate[2].toString()
            // Replaces each ASCII digit with its persianDigits entry, one digit value per pass:
            // day 12 becomes persianDigits[1] then persianDigits[2].
            for (i in 0 until 10) {
                dayNum = dayNum.replace("" + i, CalendarNames.persianDigits[i],
                        true)
            }
            remoteViews.setTextViewText(R.id.widget_day, dayNum)
            remoteViews
                    .setTextViewText(R.id.widget_month,
                            CalendarNames.persianMonths[pDate[1]])
            var year = pDate[0].toString()
            for (i in 0 until 10) {
                year = year.replace("" + i, CalendarNames.persianDigits[i],
                        true)
            }
            remoteViews.setTextViewText(R.id.widget_year, year)

            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }


        val i = Intent(context, WidgetAlarmReceiver::class.java)
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds)

        if (alarmIntent == null) {
            // FLAG_UPDATE_CURRENT keeps an existing PendingIntent and replaces its extras with the
            // current ids.
            alarmIntent = PendingIntent.getBroadcast(context, 9999, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Today's midnight has already passed, so AlarmManager delivers the first alarm at once,
        // then every 24 hours from that midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Only 24 is a Long, yet the product widens: 3,600,000 * 24 = 86,400,000 ms. RTC does not
        // wake the device.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.timeInMillis,
                1000 * 60 * 60 * 24.toLong(), alarmIntent)

    }

    /**
     * Runs when the first instance is added; setting the alarm with an equal PendingIntent
     * replaces any earlier alarm instead of adding another.
     */
    override fun onEnabled(context: Context) {
        Timber.d("Widget onEnabled() called")
        val componentName = ComponentName(context, CalendarWidget::class.java)
        allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                componentName)

        val intent = Intent(context, WidgetAlarmReceiver::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds)
        alarmIntent = PendingIntent.getBroadcast(context, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(AlarmManager.RTC, calendar.timeInMillis,
                1000 * 60 * 60 * 24L, alarmIntent)


        super.onEnabled(context)
    }

    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {

        appWidgetManager?.updateAppWidget(appWidgetId, buildRemoteViews(context, newOptions))

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDisabled(context: Context) {
        Timber.d("Widget onDisabled() called")
        // With FLAG_NO_CREATE the lookup yields null when no such PendingIntent exists, and cancel
        // is skipped; the missing ids extra does not matter because extras are not part of Intent
        // matching.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Each broadcast gets a new provider object, so the alarm's PendingIntent is looked up again.
        (alarmIntent ?: PendingIntent.getBroadcast(context, 9999, Intent(context, WidgetAlarmReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))?.let {
            alarmManager.cancel(it)
        }
    }

    /**
     * The first cell needs 110 dp and each further one 70: the loop finds the least column with
     * column*70-30 at or above the size and returns one less. E.g. 110 gives 1, 111 to 180 give 2,
     * and 181 gives 3; 0 gives 0, a negative size gives 1, and null throws at the !! check.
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

    fun buildRemoteViews(context: Context?, newOptions: Bundle?): RemoteViews {

        // A missing key reads as 0; a null bundle leaves both sizes null, which
        // calculateColumnCount throws on.
        val minWidth = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        val heightCount = calculateColumnCount(minHeight)
        val widthCount = calculateColumnCount(minWidth)


        val calendar = Calendar.getInstance()
        val persianCalendar = PersianCalendarConverter()
        val pDate = persianCalendar.toPersianDateEpoch(calendar)

        // A one-row height picks by width count, with 0 and values above 2 falling to three
        // columns; any other height count takes two-by-two from width count 2 up, else one-by-one.
        // E.g. 250 by 110 dp gives width 3 and height 1, so widget_r_one_c_three.
        val remoteViews = if (heightCount == 1) {
            when (widthCount) {
                1 -> RemoteViews(context!!.packageName, R.layout.widget_r_one_c_one)
                2 -> RemoteViews(context!!.packageName, R.layout.widget_r_one_c_two)
                else -> {
                    RemoteViews(context!!.packageName, R.layout.widget_r_one_c_three)
                }
            }
        } else {
            if (widthCount >= 2) RemoteViews(context!!.packageName, R.layout.widget_r_two_c_two) else RemoteViews(context!!.packageName, R.layout.widget_r_one_c_one)
        }
        remoteViews.setViewVisibility(R.id.widget_loading, View.GONE)

        var dayNum = pDate[2].toString()
        for (i in 0..9) {
            dayNum = dayNum.replace("" + i, CalendarNames.persianDigits[i],
                    true)
        }
        remoteViews.setTextViewText(R.id.widget_day, dayNum)
        remoteViews
                .setTextViewText(R.id.widget_month,
                        CalendarNames.persianMonths[pDate[1]])
        var year = pDate[0].toString()
        for (i in 0..9) {
            year = year.replace("" + i, CalendarNames.persianDigits[i],
                    true)
        }
        remoteViews.setTextViewText(R.id.widget_year, year)

        val intent = Intent(context, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.widget_container, pendingIntent)
        return remoteViews
    }

}
