/*
 * The constructor takes a Context and a CalendarConfig but stores neither, so instances hold no
 * state.
 */
package app.calendar.settings;

import android.content.Context;

public final class CalendarModule {

  public CalendarModule(Context context, CalendarConfig calendarConfig) {

  }
}
