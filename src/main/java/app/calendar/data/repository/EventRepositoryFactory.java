/*
 * Provider that builds a new CalendarRepository on each get(), passing it whatever
 * daoProvider.get() returns at that moment.
 */
package app.calendar.data.repository;

import app.calendar.dao.EventDao;
import javax.inject.Provider;

public final class EventRepositoryFactory implements Provider {

  public final Provider<EventDao> daoProvider;

  public EventRepositoryFactory(Provider<EventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Object get() {
    return new CalendarRepository(daoProvider.get());
  }

}
