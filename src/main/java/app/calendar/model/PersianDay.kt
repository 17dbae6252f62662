package app.calendar.model

/**
 * isCurrentMonth is only a constructor parameter; no property keeps its value.
 */
class PersianDay(
        var persianDate: IntArray,
        var dayOfWeek: Int,
        var dayOfMonth: Int,
        var isHoliday: Boolean,
        isCurrentMonth: Boolean,
        var today: Boolean,
        var hasEvent: Boolean,
        var isInactive: Boolean) {

}
