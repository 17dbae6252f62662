package app.calendar.model

/**
 * hasEvent is only a constructor parameter; no property keeps its value.
 */
class PersianDay(
        var persianDate: IntArray,
        var gregorianDay: Int,
        var hijriDay: Int,
        var isHoliday: Boolean,
        hasEvent: Boolean,
        var isToday: Boolean,
        var isCurrentMonth: Boolean,
        var isWeekend: Boolean) {

}
