package app.calendar.day;

import app.billing.repository.BillingRepository;
import app.calendar.convert.PersianCalendarConverter;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;
import javax.inject.Provider;

public final class MainViewModelFactory implements Provider {
    public final Provider<CalendarRepository> entitlementProvider;

    public final Provider<BillingRepository> billingRepositoryProvider;

    public final Provider<PersianCalendarConverter> purchaseProvider;

    public final Provider<EventQueries> removeAdsProvider;

    public MainViewModelFactory(Provider<CalendarRepository> entitlementProvider,
                                Provider<BillingRepository> billingRepositoryProvider,
                                Provider<PersianCalendarConverter> purchaseProvider,
                                Provider<EventQueries> removeAdsProvider) {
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
