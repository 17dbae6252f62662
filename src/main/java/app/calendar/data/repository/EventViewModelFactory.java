/*
 * Provider whose get() returns a new EventQueries each call; InstanceHolder keeps one shared
 * factory instance.
 */
package app.calendar.data.repository;

import javax.inject.Provider;

public final class EventViewModelFactory implements Provider {

  @Override
  public Object get() {
    return new EventQueries();
  }

  public static final class InstanceHolder {
    public static final EventViewModelFactory INSTANCE = new EventViewModelFactory();
  }
}
