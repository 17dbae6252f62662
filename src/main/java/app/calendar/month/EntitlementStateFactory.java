package app.calendar.month;

import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;

public final class EntitlementStateFactory implements j.a.a {
    public final j.a.a<CalendarRepository> entitlementProvider;

    public final j.a.a<PersianCalendarConverter> purchaseProvider;

    public final j.a.a<EventQueries> removeAdsProvider;

    public EntitlementStateFactory(j.a.a<CalendarRepository> entitlementProvider,
                                   j.a.a<PersianCalendarConverter> purchaseProvider,
                                   j.a.a<EventQueries> removeAdsProvider) {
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
