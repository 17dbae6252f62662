package app.calendar.data.repository;

public final class EventViewModelFactory implements j.a.a {

  @Override
  public Object get() {
    // Each get() builds a new EventQueries.
    return new EventQueries();
  }

  public static final class SingletonHolder {
    public static final EventViewModelFactory INSTANCE = new EventViewModelFactory();
  }
}
