package app.di.model;

import app.calendar.convert.PersianCalendarConverter;

public final class PurchaseRecordFactory implements j.a.a {
    public final j.a.a<PersianCalendarConverter> recordProvider;

    public PurchaseRecordFactory(j.a.a<PersianCalendarConverter> recordProvider) {
        this.recordProvider = recordProvider;
    }

    @Override
    public Object get() {
        // Every call returns a new DatePickerViewModel with its dateConverter already filled in.
        DatePickerViewModel instance = new DatePickerViewModel();
        instance.dateConverter = recordProvider.get();
        return instance;
    }
}
