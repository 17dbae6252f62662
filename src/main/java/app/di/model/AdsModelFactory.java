/*
 * Creates a ConverterViewModel with its no-argument constructor and fills its calendarRepository
 * and dateConverter fields from the two providers, producing a new instance on each get call.
 */
package app.di.model;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class AdsModelFactory implements Provider {
    public final Provider<EventQueries> eventQueriesProvider;

    public final Provider<PersianCalendarConverter> dateConverterProvider;

    public AdsModelFactory(Provider<EventQueries> eventQueriesProvider,
                           Provider<PersianCalendarConverter> dateConverterProvider) {
        this.eventQueriesProvider = eventQueriesProvider;
        this.dateConverterProvider = dateConverterProvider;
    }

    @Override
    public Object get() {
        ConverterViewModel instance = new ConverterViewModel();
        // Here calendarRepository holds an EventQueries value.
        instance.calendarRepository = eventQueriesProvider.get();
        instance.dateConverter = dateConverterProvider.get();
        return instance;
    }
}
