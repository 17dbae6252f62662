package app.di.model;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.EventQueries;

public final class AdsModelFactory implements j.a.a {
    public final j.a.a<EventQueries> eventRecordProvider;

    public final j.a.a<PersianCalendarConverter> purchaseProvider;

    public AdsModelFactory(j.a.a<EventQueries> eventRecordProvider,
                           j.a.a<PersianCalendarConverter> purchaseProvider) {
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
