/*
 * Creates a DayViewModel, passing the calendar and billing repositories through its constructor
 * and then assigning the date converter and event queries to its fields. Each get call builds a
 * new view model and pulls every dependency from its provider again.
 */
package app.calendar.day;

import app.billing.repository.BillingRepository;
import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class MainViewModelFactory implements Provider {
    public final Provider<CalendarRepository> calendarRepositoryProvider;

    public final Provider<BillingRepository> billingRepositoryProvider;

    public final Provider<PersianCalendarConverter> dateConverterProvider;

    public final Provider<EventQueries> eventQueriesProvider;

    public MainViewModelFactory(Provider<CalendarRepository> calendarRepositoryProvider,
                                Provider<BillingRepository> billingRepositoryProvider,
                                Provider<PersianCalendarConverter> dateConverterProvider,
                                Provider<EventQueries> eventQueriesProvider) {
        this.calendarRepositoryProvider = calendarRepositoryProvider;
        this.billingRepositoryProvider = billingRepositoryProvider;
        this.dateConverterProvider = dateConverterProvider;
        this.eventQueriesProvider = eventQueriesProvider;
    }

    @Override
    public Object get() {
        // The two fields below are set only after the constructor returns, so this factory has not
        // yet assigned them while the constructor runs.
        DayViewModel instance = new DayViewModel(calendarRepositoryProvider.get(), billingRepositoryProvider.get());
        instance.dateConverter = dateConverterProvider.get();
        // The calendarRepository field receives the EventQueries object, not the
        // CalendarRepository passed to the constructor.
        instance.calendarRepository = eventQueriesProvider.get();
        return instance;
    }
}
