/*
 * Checks the two stores that AppComponent builds: the calendar repository, which holds the bundled
 * events, and the billing database, which holds purchase state. The first test builds the day view
 * model so that it fills the event table, waits until the row count equals the bundled list's
 * size, reads every row back through the month query, and spot-checks the day query and the two
 * half-month queries. The second test observes the purchase and product LiveData, writes rows with
 * plain SQL on another thread, and waits until the observers have seen them. waitFor advances the
 * main looper between polls because LiveData delivers its values there.
 */
package app.calendar.dao

import android.os.Looper
import androidx.lifecycle.LiveData
import app.billing.dao.AugmentedSkuDetails
import app.billing.dao.FullWidget
import app.billing.dao.RemoveAds
import app.di.provider.AppComponent
import com.talrenor.andro.persian.calendar.convert.ConverterFragment
import com.talrenor.andro.persian.calendar.model.Event
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StoredDataTest {
    /**
     * Each test builds its own component on the test application; the second argument is passed as
     * null.
     */
    private val component = AppComponent(RuntimeEnvironment.getApplication(), null)

    /**
     * Polls at most 100 times and fails with "timed out" if the condition never holds.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(100) {
            if (what()) return
            // Each round advances the main looper's clock by 100 ms, which runs posted work and
            // observer callbacks, then sleeps 50 ms of real time so that background threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
        assertTrue("timed out", what())
    }

    @Test
    fun bundledEventsStoredAndQueried() {
        // DayViewModel as AppComponent builds it inserts the bundled events on first start.
        component.ConverterFragmentSubcomponent(ConverterFragment(), null).dayViewModelProvider.get()
        val repo = component.calendarRepositoryProvider.get()
        val bundled = CalendarEvents.events
        // The insertion does not finish in the same call, so the count is polled rather than read
        // once.
        waitFor { runBlocking { repo.getEventsCount() } == bundled.size }
        val dao = repo.eventDao
        runBlocking {
            // Every row reads back whole: all types and months through the month query.
            val all = listOf("persian", "hijri", "greg").flatMap { t -> (1..12).flatMap { dao.getMonthEvents(t, it) } }
            // Sorting by id makes the comparison ignore the order of types and months in the
            // flattened query results.
            assertEquals(bundled.sortedBy { it.id }, all.sortedBy { it.id })
            fun ids(t: String, keep: (Event) -> Boolean) = bundled.filter { it.calendarType == t && keep(it) }.map { it.id }.sorted()
            // Day 13 of month 1 (day and month differ, so swapped binds would show).
            assertEquals(ids("persian") { it.month == 1 && it.day == 13 }, repo.getEvents("persian", 1, 13).map { it.id }.sorted())
            // The first-part query is expected to return the month's events from the given day on
            // and the second-part query those up to it, so both include day 14 itself.
            assertEquals(ids("persian") { it.month == 2 && it.day >= 14 }, dao.getFirstPartEvents("persian", 2, 14).map { it.id }.sorted())
            assertEquals(ids("persian") { it.month == 2 && it.day <= 14 }, dao.getSecondPartEvents("persian", 2, 14).map { it.id }.sorted())
        }
    }

    @Test
    fun purchaseStateStore() {
        val db = component.billingDatabaseProvider.get()
        val seen = HashMap<LiveData<*>, Any?>()
        // observeForever needs no lifecycle owner, and each value is stored under its LiveData, so
        // seen.size counts the sources that have emitted at least once, including emissions of
        // null.
        fun <T> watch(data: LiveData<T>) = data.also { d -> d.observeForever { seen[d] = it } }
        val removeAds = watch(db.purchaseDao().removeAds)
        val fullWidget = watch(db.purchaseDao().fullWidth)
        val skus = watch(db.skuDao().skuDetails)
        // The first emissions are the empty state: null for the two single-row queries and an
        // empty list for the products.
        waitFor { seen.size == 3 }
        assertNull(seen[removeAds])
        assertNull(seen[fullWidget])
        assertEquals(emptyList<AugmentedSkuDetails>(), seen[skus])
        // Clearing the map makes the next waitFor count only the emissions that follow the writes.
        seen.clear()
        // The writes run on a separate thread that is joined at once; the single transaction lets
        // all three tables change together before the observers are notified.
        thread {
            db.runInTransaction {
                val w = db.openHelper.writableDatabase
                w.execSQL("INSERT INTO remove_ads (entitled, id) VALUES (?, ?)", arrayOf<Any>(1, 1))
                w.execSQL("INSERT INTO full_widget (entitled, id) VALUES (?, ?)", arrayOf<Any>(0, 7))
                val sku = "INSERT INTO AugmentedSkuDetails VALUES (?, ?, ?, ?, ?, ?, ?)"
                w.execSQL(sku, arrayOf<Any>(1, "remove_ads", "inapp", "1 EUR", "No ads", "Removes ads", "{}"))
                // This "subs" row is the one the product query must leave out.
                w.execSQL(sku, arrayOf<Any>(1, "monthly", "subs", "2 EUR", "Monthly", "A subscription", "{}"))
            }
        }.join()
        waitFor { seen.size == 3 }
        (seen[removeAds] as RemoveAds).let { assertTrue(it.entitled); assertEquals(1, it.id) }
        (seen[fullWidget] as FullWidget).let { assertTrue(!it.entitled); assertEquals(7, it.id) }
        // Only in-app products are listed.
        val sku = (seen[skus] as List<*>).single() as AugmentedSkuDetails
        // canPurchase reads back as true from the stored 1.
        assertEquals(listOf(true, "remove_ads", "inapp", "1 EUR", "No ads", "Removes ads", "{}"),
            listOf(sku.canPurchase, sku.sku, sku.type, sku.price, sku.title, sku.description, sku.originalJson))
    }
}
