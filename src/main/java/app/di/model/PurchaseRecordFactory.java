package app.di.model;

import app.calendar.convert.PersianCalendarConverter;
import javax.inject.Provider;

public final class PurchaseRecordFactory implements Provider {
    public final Provider<PersianCalendarConverter> recordProvider;

    public PurchaseRecordFactory(Provider<PersianCalendarConverter> recordProvider) {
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
