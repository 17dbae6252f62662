package app.calendar.day

/**
 * Holds the day screen whose picture is being shared.
 */
internal class DayFragmentHolder(val fragment: DayFragment)
