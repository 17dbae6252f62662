package app.calendar.day;

import app.billing.repository.BillingRepository;
import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;

public final class MainViewModelFactory implements j.a.a {
    public final j.a.a<CalendarRepository> entitlementProvider;

    public final j.a.a<BillingRepository> billingRepositoryProvider;

    public final j.a.a<PersianCalendarConverter> purchaseProvider;

    public final j.a.a<EventQueries> removeAdsProvider;

    public MainViewModelFactory(j.a.a<CalendarRepository> entitlementProvider,
                                j.a.a<BillingRepository> billingRepositoryProvider,
                                j.a.a<PersianCalendarConverter> purchaseProvider,
                                j.a.a<EventQueries> removeAdsProvider) {
        this.entitlementProvider = entitlementProvider;
        this.billingRepositoryProvider = billingRepositoryProvider;
        this.purchaseProvider = purchaseProvider;
        this.removeAdsProvider = removeAdsProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new DayViewModel. CalendarRepository and BillingRepository go through
        // the constructor, so they are available during construction. The converter and
        // EventQueries are assigned afterward, so they are not yet set inside the constructor.
        DayViewModel instance = new DayViewModel(entitlementProvider.get(), billingRepositoryProvider.get());
        instance.dateConverter = purchaseProvider.get();
        instance.calendarRepository = removeAdsProvider.get();
        return instance;
    }
}
