package com.talrenor.andro.persian.calendar.widget

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.icu.util.ULocale
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.talrenor.andro.persian.calendar.MainActivity
import com.talrenor.andro.persian.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    private fun size(width: Int, height: Int) = Bundle().apply {
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
    }

    // RemoteViews tags the view it inflates with its layout id.
    private fun layoutOf(id: Int) = shadowOf(manager).getViewFor(id).getTag(android.R.id.widget_frame)
    private fun texts(id: Int) = listOf(R.id.widget_day, R.id.widget_month, R.id.widget_year, R.id.widget_loading).map {
        shadowOf(manager).getViewFor(id).findViewById<TextView>(it)
            .run { if (it != R.id.widget_loading || visibility == View.VISIBLE) text.toString() else "" }
    }

    private val months = listOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
    // Today's Persian date from ICU (not from the app) in Persian digits, and the loading text
    // hidden (the one-cell layout also hides its year field).
    private val today = android.icu.util.Calendar.getInstance(ULocale("fa_IR@calendar=persian"))
        .apply { timeInMillis = Calendar.getInstance().timeInMillis }
        .let { c -> listOf(c.get(android.icu.util.Calendar.DAY_OF_MONTH), c.get(android.icu.util.Calendar.MONTH), c.get(android.icu.util.Calendar.YEAR)) }
        .let { (d, m, y) -> listOf(fa(d), months[m], fa(y), "") }
    private fun fa(n: Int) = n.toString().map { '۰' + (it - '0') }.joinToString("")

    @Test
    fun widgetShowsTodayAndIsRefreshedDaily() {
        val ids = shadowOf(manager).createWidgets(CalendarWidget::class.java, R.layout.widget_r_one_c_one, 2)
        manager.updateAppWidgetOptions(ids[0], size(40, 40))
        manager.updateAppWidgetOptions(ids[1], size(250, 40))
        assertEquals(listOf(R.layout.widget_r_one_c_one, R.layout.widget_r_one_c_three), ids.map { layoutOf(it) })
        ids.forEach { assertEquals(today, texts(it)) }
        // Resizing one widget changes its layout.
        manager.updateAppWidgetOptions(ids[0], size(180, 180))
        assertEquals(R.layout.widget_r_two_c_two, layoutOf(ids[0]))
        assertEquals(today, texts(ids[0]))
        // A tap opens the app.
        shadowOf(manager).getViewFor(ids[0]).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // One alarm, repeated daily from today's midnight, for the receiver with the widget ids.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertTrue(alarm.triggerAtTime - midnight.timeInMillis in 0 until 1000)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val operation = shadowOf(alarm.operation)
        assertTrue(operation.isBroadcast && operation.isImmutable)
        assertEquals(WidgetAlarmReceiver::class.java.name, operation.savedIntent.component!!.className)
        assertEquals(ids.toList(), operation.savedIntent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())

        // Stale views; the alarm goes off and the receiver hands the work to UpdateWidgetService.
        ids.forEach { manager.updateAppWidget(it, RemoteViews(app.packageName, R.layout.widget_r_one_c_one)) }
        assertTrue(texts(ids[0]).last().isNotEmpty())
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(9699)!!
        assertEquals(UpdateWidgetService::class.java.name, job.service.className)
        val service = Robolectric.buildService(UpdateWidgetService::class.java).create().get()
        UpdateWidgetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent(app, UpdateWidgetService::class.java).putExtras(operation.savedIntent))
        assertEquals(listOf(R.layout.widget_r_two_c_two, R.layout.widget_r_one_c_three), ids.map { layoutOf(it) })
        ids.forEach { assertEquals(today, texts(it)) }

        // Removing the last widget (a new provider object, as for every broadcast) ends the alarm.
        CalendarWidget().onDisabled(app)
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }

    @Test
    fun layoutFitsTheSize() {
        // Cells: 1 up to 110 dp, 2 up to 180 dp, 3 from 181 dp; one row picks by width, more rows
        // give two-by-two from two cells wide; no size yet gives one-by-one.
        val cases = listOf(
            size(110, 110) to R.layout.widget_r_one_c_one, size(111, 110) to R.layout.widget_r_one_c_two,
            size(180, 40) to R.layout.widget_r_one_c_two, size(181, 40) to R.layout.widget_r_one_c_three,
            size(110, 111) to R.layout.widget_r_one_c_one, size(111, 111) to R.layout.widget_r_two_c_two,
            Bundle() to R.layout.widget_r_one_c_one)
        val widget = CalendarWidget()
        assertEquals(cases.map { it.second }, cases.map { widget.buildRemoteViews(app, it.first).layoutId })
    }
}
