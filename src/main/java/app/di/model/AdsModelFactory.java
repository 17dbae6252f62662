package app.di.model;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class AdsModelFactory implements Provider {
    public final Provider<EventQueries> eventRecordProvider;

    public final Provider<PersianCalendarConverter> purchaseProvider;

    public AdsModelFactory(Provider<EventQueries> eventRecordProvider,
                           Provider<PersianCalendarConverter> purchaseProvider) {
        this.eventRecordProvider = eventRecordProvider;
        this.purchaseProvider = purchaseProvider;
    }

    @Override
    public Object get() {
        // Every call returns a new ConverterViewModel. Both fields are assigned before it is
        // returned, so callers never get it with calendarRepository or dateConverter unassigned.
        ConverterViewModel instance = new ConverterViewModel();
        instance.calendarRepository = eventRecordProvider.get();
        instance.dateConverter = purchaseProvider.get();
        return instance;
    }
}
