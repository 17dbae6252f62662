package app.calendar.month;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class EntitlementStateFactory implements Provider {
    public final Provider<CalendarRepository> entitlementProvider;

    public final Provider<PersianCalendarConverter> purchaseProvider;

    public final Provider<EventQueries> removeAdsProvider;

    public EntitlementStateFactory(Provider<CalendarRepository> entitlementProvider,
                                   Provider<PersianCalendarConverter> purchaseProvider,
                                   Provider<EventQueries> removeAdsProvider) {
        this.entitlementProvider = entitlementProvider;
        this.purchaseProvider = purchaseProvider;
        this.removeAdsProvider = removeAdsProvider;
    }

    @Override
    public Object get() {
        MonthViewModel instance = new MonthViewModel(entitlementProvider.get());
        instance.dateConverter = purchaseProvider.get();
        instance.calendarRepository = removeAdsProvider.get();
        return instance;
    }
}
