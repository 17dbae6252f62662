/*
 * Creates a MonthViewModel from a CalendarRepository, then assigns a date converter and an
 * EventQueries object to its fields. Each get call yields a new view model with values pulled
 * again from the three providers.
 */
package app.calendar.month;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class EntitlementStateFactory implements Provider {
    public final Provider<CalendarRepository> calendarRepositoryProvider;

    public final Provider<PersianCalendarConverter> dateConverterProvider;

    public final Provider<EventQueries> eventQueriesProvider;

    public EntitlementStateFactory(Provider<CalendarRepository> calendarRepositoryProvider,
                                   Provider<PersianCalendarConverter> dateConverterProvider,
                                   Provider<EventQueries> eventQueriesProvider) {
        this.calendarRepositoryProvider = calendarRepositoryProvider;
        this.dateConverterProvider = dateConverterProvider;
        this.eventQueriesProvider = eventQueriesProvider;
    }

    @Override
    public Object get() {
        MonthViewModel instance = new MonthViewModel(calendarRepositoryProvider.get());
        instance.dateConverter = dateConverterProvider.get();
        // The calendarRepository field takes the EventQueries value, which is separate from the
        // CalendarRepository given to the constructor.
        instance.calendarRepository = eventQueriesProvider.get();
        return instance;
    }
}
