/*
 * Creates a new DatePickerViewModel on each get call and sets its dateConverter field from the
 * single injected provider; the view model takes nothing through its constructor.
 */
package app.di.model;

import app.calendar.convert.PersianCalendarConverter;
import javax.inject.Provider;

public final class PurchaseRecordFactory implements Provider {
    public final Provider<PersianCalendarConverter> dateConverterProvider;

    public PurchaseRecordFactory(Provider<PersianCalendarConverter> dateConverterProvider) {
        this.dateConverterProvider = dateConverterProvider;
    }

    @Override
    public Object get() {
        DatePickerViewModel instance = new DatePickerViewModel();
        instance.dateConverter = dateConverterProvider.get();
        return instance;
    }
}
