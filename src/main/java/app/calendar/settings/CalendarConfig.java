/*
 * Final class with no fields or methods, so every instance carries no state.
 */
package app.calendar.settings;

public final class CalendarConfig {

}
