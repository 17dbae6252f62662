/*
 * Provider whose get() builds a new PersianCalendarConverter on each call, while SingletonHolder
 * keeps one shared factory instance.
 */
package app.calendar.convert;

import javax.inject.Provider;

public final class EventDaoFactory implements Provider {

  @Override
  public Object get() {
    return new PersianCalendarConverter();
  }

  public static final class SingletonHolder {
    public static final EventDaoFactory INSTANCE = new EventDaoFactory();
  }
}
