/*
 * Converts between Gregorian Calendar values, Persian year/month/day triples and Hijri triples.
 * Persian months are zero-based in both directions, as Calendar.MONTH is. toPersianDateEpoch
 * counts days from 1 January 1600 and peels off 33-year, 4-year and single-year spans;
 * toGregorianCalendar reverses this through 400-year, 100-year and 4-year spans. toHijriDate goes
 * through a Julian day number and toJDN. getDaysInMonth round-trips through both Persian
 * conversions, and the month-length lists in the companion object are mutable and shared by every
 * instance.
 */
package app.calendar.convert

import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.floor

class PersianCalendarConverter {
    // Converts the Gregorian date to its Julian day and from there to the Islamic (Hijri) calendar
    fun toHijriDate(gDate: Calendar): IntArray {
        val gy: Int = gDate.get(Calendar.YEAR)
        val gm: Int = gDate.get(Calendar.MONTH) + 1
        val gd: Int = gDate.get(Calendar.DAY_OF_MONTH)

        val hijriDate = IntArray(3)

        // Day correction for the months after February, one day less in leap years
        var marker = 0
        if (gm <= 2)
            marker = 0
        else {
            if (gy % 4 == 0 && (gy % 100 != 0 || gy % 400 == 0))
                marker = -1
            else marker = -2
        }

        // Julian day of the Gregorian date
        val prevYear = gy - 1
        // Worked example for 2000-01-01: (367-362)/12 is 0 in Int division, plus marker 0 and day
        // 1 gives 1; prevYear 1999 adds 4 + 499 + 2451059.5 - 19, so jdn is 2451544.5.
        val jdn =
            Math.floor(
                Math.floor(((367 * gm - 362) / 12 + marker + gd).toDouble()) +
                        (Math.floor((prevYear / 400).toDouble()) +
                                (Math.floor((prevYear / 4).toDouble()) + (prevYear * 365 + 1721424.5) -
                                        Math.floor((prevYear / 100).toDouble())))
            ) + 0.5

        // The year comes from elapsed days scaled to 30-year spans of 10631 days: for jdn
        // 2451544.5, (503105 * 30 + 10646) / 10631 is about 1420.7, giving year 1420.
        hijriDate[0] = Math.floor(((jdn - 1948439.5) * 30 + 10646) / 10631).toInt()
        // Counts 29.5-day steps past the year's first 29 days: 1 Muharram 1420 is 2451285.5, so
        // (2451544.5 - 2451314.5) / 29.5 rounds up to 8, giving month 9.
        val monthOffset = Math.ceil((jdn - (toJDN(hijriDate[0], 1, 1) + 29)) / 29.5)
        // The cap keeps the last days of a year in month 12 instead of a thirteenth month.
        hijriDate[1] = Math.min(12.0, monthOffset + 1).toInt()
        hijriDate[2] = (jdn - toJDN(
            hijriDate[0],
            hijriDate[1],
            1
        ) + 1).toInt()

        return hijriDate
    }

    /**
     * Returns year, zero-based month and one-based day; only years from 1600 on keep the Int
     * divisions and remainders positive.
     */
    fun toPersianDateEpoch(calendar: Calendar): IntArray {
        val civYear = calendar[Calendar.YEAR] - 1600
        val civMonth = calendar[Calendar.MONTH]
        val civDay = calendar[Calendar.DAY_OF_MONTH] - 1
        // Day count from 1 January 1600 to 1 January of this year; the +3, +99 and +399 offsets
        // count the leap years before it, since 1600 is itself leap.
        var dayOfYear = ((civYear + 3) / 4) + 365 * civYear - (civYear + 99) / 100 + (civYear + 399) / 400
        for (monthNo in 0 until civMonth) dayOfYear += baseGregDaysPerMonth[monthNo]
        // Relative to 1600 these tests give the same answer as the full Gregorian year, because
        // 1600 is divisible by 400.
        if (civMonth > 1 && (civYear % 4 == 0 && civYear % 100 != 0 || civYear % 400 == 0)) {
            ++dayOfYear
        }
        dayOfYear += civDay
        // Moves the epoch to day 79 of 1600, which the code takes as the first day of Persian year
        // 979.
        dayOfYear -= 79
        // 12053 days is 33 years of 365 days plus 8 leap days.
        val perCycles = dayOfYear / 12053
        dayOfYear %= 12053
        var jalYear = 979 + 33 * perCycles + 4 * (dayOfYear / 1461)
        dayOfYear %= 1461
        // The first year of each 1461-day block has 366 days, so later years are counted after
        // removing that extra day.
        if (dayOfYear >= 366) {
            jalYear += (dayOfYear - 1) / 365
            dayOfYear = (dayOfYear - 1) % 365
        }
        var jalMonth = 0
        // Stops at month 11, so every remaining day stays in the last month.
        while (jalMonth < 11 && dayOfYear >= basePersDaysPerMonth[jalMonth]) {
            dayOfYear -= basePersDaysPerMonth[jalMonth]
            jalMonth++
        }
        val jalDay = dayOfYear + 1

        return intArrayOf(jalYear, jalMonth, jalDay)
    }

    fun toGregorianCalendar(jalYear: Int, jalMonth: Int, jalDay: Int): Calendar {
        val jalMonth = jalMonth + 1
        var dayOfYear: Int
        var civYear = jalYear - (if (jalMonth > 0) 979 else 980)
        // With the one-based month m, the loop below adds the m - 1 full months before it.
        val civMonth = jalMonth - if (jalMonth > 0) 2 else -10
        val civDay = jalDay - 1
        // Days before this Persian year, using 8 leap years per 33 and (r + 3) / 4 for the r years
        // of the current span.
        dayOfYear = 365 * civYear + (civYear / 33) * 8 + (civYear % 33 + 3) / 4
        for (i in 0..civMonth) dayOfYear += basePersDaysPerMonth[i]
        dayOfYear += civDay + 79
        // 146097 days make 400 Gregorian years.
        civYear = 1600 + 400 * (dayOfYear / 146097)
        dayOfYear %= 146097
        var leap = true
        // The first century of each 400-year block has 36525 days because its first year is leap;
        // later centuries have 36524 and start with a non-leap year.
        if (dayOfYear >= 36525) {
            dayOfYear--
            civYear += 100 * (dayOfYear / 36524)
            dayOfYear %= 36524
            if (dayOfYear >= 365) dayOfYear++ else leap = false
        }
        civYear += 4 * (dayOfYear / 1461)
        dayOfYear %= 1461
        if (dayOfYear >= 366) {
            leap = false
            dayOfYear--
            civYear += dayOfYear / 365
            dayOfYear %= 365
        }
        var i = 0
        // February gets its 29th day only when the year found above is leap.
        while (dayOfYear >= (baseGregDaysPerMonth[i] + if (i == 1 && leap) 1 else 0)
        ) {
            dayOfYear -= baseGregDaysPerMonth[i] + if (i == 1 && leap) 1 else 0
            i++
        }
        val gregMonth = i
        val gregDay = dayOfYear + 1

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, civYear)
        calendar.set(Calendar.MONTH, gregMonth)
        calendar.set(Calendar.DAY_OF_MONTH, gregDay)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    /**
     * Only month index 11 can differ from the table; it gets 30 days when the converted day 23
     * hours after the built date reads as day 30, else the table's 29.
     */
    fun getDaysInMonth(persianDate: IntArray): Int {
        val daysInMonth: Int
        if (persianDate[1] == 11) {
            // hack for persian month
            val yearHelper: Calendar = toGregorianCalendar(persianDate[0], 12, 31)
            // Move 23 hours ahead so the date falls on the next day.
            val nextYearTimeStampInMs: Long = yearHelper.timeInMillis + 23 * 60 * 60 * 1000
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = nextYearTimeStampInMs
            val nextDayPersianDate: IntArray = toPersianDateEpoch(calendar)

            daysInMonth = if (nextDayPersianDate[2] == 30) 30 else basePersDaysPerMonth[persianDate[1]]
        } else
            daysInMonth = basePersDaysPerMonth[persianDate[1]]

        return daysInMonth
    }

    /**
     * Julian day of an arithmetic Hijri date: months alternate through ceil(29.5 * (month - 1)),
     * years have 354 days plus floor((3 + 11 * year) / 30) leap days; toJDN(1420, 1, 1) is
     * 2451285.5.
     */
    fun toJDN(year: Int, month: Int, day: Int): Double {
        return (day + ceil(29.5 * (month - 1)) + (year - 1) * 354 + floor(
            ((3 + 11 * year) / 30).toDouble()
        ) + 1948439.5 - 1)
    }

    /**
     * Mutable lists shared by every converter; changing them changes all conversions. February
     * holds 28 here and callers add the leap day.
     */
    companion object {
        var baseGregDaysPerMonth: ArrayList<Int> = arrayListOf(
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        )

        var basePersDaysPerMonth = arrayListOf(
            31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29
        )

    }
}
