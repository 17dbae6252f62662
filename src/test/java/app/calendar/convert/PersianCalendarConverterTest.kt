package app.calendar.convert

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PersianCalendarConverterTest {
    private val converter = EventDaoFactory.SingletonHolder.INSTANCE.get() as PersianCalendarConverter

    private fun greg(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }

    private fun ymd(c: Calendar) = intArrayOf(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])

    @Test
    fun persianDateBothWays() {
        // Gregorian (1-based month) to Persian [year, 0-based month, day], and back.
        val pairs = listOf(
            intArrayOf(2025, 3, 20) to intArrayOf(1403, 11, 30), // last day of the leap year 1403
            intArrayOf(2025, 3, 21) to intArrayOf(1404, 0, 1),   // Nowruz 1404
            intArrayOf(2024, 3, 19) to intArrayOf(1402, 11, 29), // last day of the common year 1402
            intArrayOf(2024, 3, 20) to intArrayOf(1403, 0, 1),
            intArrayOf(2024, 12, 31) to intArrayOf(1403, 9, 11), // end of the Gregorian leap year
            intArrayOf(2025, 1, 1) to intArrayOf(1403, 9, 12),
        )
        for ((g, p) in pairs) {
            assertArrayEquals(g.toList().toString(), p, converter.toPersianDateEpoch(greg(g[0], g[1], g[2])))
            assertArrayEquals(p.toList().toString(), g, ymd(converter.toGregorianCalendar(p[0], p[1], p[2])))
        }
    }

    @Test
    fun hijriDate() {
        // The tabular (arithmetic) calendar, month 1-based: 1 Ramadan 1446 is 1 March 2025 as observed.
        assertArrayEquals(intArrayOf(1446, 8, 29), converter.toHijriDate(greg(2025, 2, 28)))
        assertArrayEquals(intArrayOf(1446, 9, 1), converter.toHijriDate(greg(2025, 3, 1)))
        // Day 30 of Dhu al-Hijjah in a tabular leap year (the month capped at 12), then the new year.
        assertArrayEquals(intArrayOf(1445, 12, 30), converter.toHijriDate(greg(2024, 7, 7)))
        assertArrayEquals(intArrayOf(1446, 1, 1), converter.toHijriDate(greg(2024, 7, 8)))
    }

    @Test
    fun esfandLength() {
        assertEquals(30, converter.getDaysInMonth(intArrayOf(1403, 11, 1)))
        assertEquals(29, converter.getDaysInMonth(intArrayOf(1402, 11, 1)))
        assertEquals(30, converter.getDaysInMonth(intArrayOf(1402, 10, 1)))
    }
}
