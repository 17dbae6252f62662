package app.calendar.data.repository;

import app.calendar.dao.EventDao;

public final class EventRepositoryFactory implements j.a.a {

  public final j.a.a<EventDao> daoProvider;

  /**
   * get() calls daoProvider.get() each time, so each repository receives whatever the provider
   * returns for that call.
   */
  public EventRepositoryFactory(j.a.a<EventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Object get() {
    return new CalendarRepository(daoProvider.get());
  }

}
