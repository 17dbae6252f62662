package app.di.provider;

import android.content.Context;

import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.SkuDetailsDao;
import app.billing.repository.BillingRepository;
import app.billing.repository.SkuRepositoryFactory;
import app.calendar.convert.EventDaoFactory;
import app.calendar.dao.EventDao;
import app.calendar.data.repository.CalendarRepository;
import app.calendar.data.repository.EventQueries;
import app.calendar.data.repository.EventRepositoryFactory;
import app.calendar.data.repository.EventViewModelFactory;
import app.calendar.day.DayFragment;
import app.calendar.day.DayViewModel;
import app.calendar.day.MainViewModelFactory;
import app.calendar.month.EntitlementStateFactory;
import app.calendar.month.MonthEventListDialog;
import app.calendar.month.MonthFragment;
import app.calendar.month.MonthViewModel;
import app.di.model.AdsModelFactory;
import app.di.model.ConverterViewModel;
import app.di.model.CoroutineUtilsKt;
import app.di.model.DatePickerDialogFragment;
import app.di.model.DatePickerViewModel;
import app.di.model.PurchaseRecordFactory;

import com.talrenor.andro.persian.calendar.PersianCalendarApp;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;
import com.talrenor.andro.persian.calendar.convert.ConverterFragment;
import com.talrenor.andro.persian.calendar.model.database.EventDatabase;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the app-wide providers, built once in the constructor, and the five builder providers that
 * buildInjector maps to fragment and dialog classes. The inner subcomponents read these providers
 * through AppComponent.this, so all of them share the same instances.
 */
public final class AppComponent implements i.a.a {

  /**
   * These five are field initializers, so they are assigned before the constructor body runs and
   * are already set when buildInjector is first called.
   */
  public j.a.a<Object> firstBuilderProvider = new ComponentEventFactory(this); //Used
  
  public j.a.a<Object> secondBuilderProvider = new ComponentInnerFactory(this); //Used

  public j.a.a<Object> thirdBuilderProvider = new ComponentAdsFactory(this); //Used

  public j.a.a<Object> fourthBuilderProvider = new ComponentPurchaseFactory(this);//Used
  
  public j.a.a<Object> fifthBuilderProvider = new ComponentRemoveAdsFactory(this);//Used



  public j.a.a<Context> applicationContext;//Used
  public j.a.a<EventDatabase> eventDatabaseProvider; //Used
  public j.a.a<EventDao> settingsProvider; //Used
  public j.a.a<CalendarRepository> preferenceStoreProvider; //Used
  public j.a.a<LocalBillingDatabase> billingDatabaseProvider; //Used
  public j.a.a<SkuDetailsDao> billingRepositoryProvider; //Used
  public j.a.a<EntitlementsDao> billingServiceProvider; //Used
  public j.a.a<PurchaseDao> billingHelperProvider; //Used
  public j.a.a<c.b.a.a.a> billingClientProvider; //Used
  public j.a.a<BillingRepository> purchaseUseCaseProvider; //Used
  
  /**
   * Order matters here. Each provider takes the field assigned above it as an argument, and a
   * field passed before its assignment would be null. The event database comes before its DAO, and
   * the DAO before the calendar repository. The billing database comes before its three DAOs, and
   * those DAOs and the billing client come before the billing repository.
   */
  public AppComponent(Context context, ComponentEventFactory componentEventFactory)
  {
	  // A null context fails here with a NullPointerException, before any provider is built.
	  Objects.requireNonNull(context, "instance cannot be null");
	  // Both context-based providers receive this same instance, so instance and
	  // applicationContext are one object.
	  j.a.a<Context> instance = new i.b.b(context);
	    this.applicationContext = instance;
	    this.eventDatabaseProvider = doubleCheck(new EventDatabaseProvider(instance));
	    
	    this.settingsProvider = doubleCheck(new EventDaoProvider(eventDatabaseProvider));
	    EventRepositoryFactory CalendarRepositoryFactory = new EventRepositoryFactory(settingsProvider);
	    this.preferenceStoreProvider = doubleCheck(CalendarRepositoryFactory);
	    this.billingDatabaseProvider = doubleCheck(new LocalBillingDatabaseProvider(applicationContext));
	    this.billingRepositoryProvider = doubleCheck(new LocalBillingDaoProvider(billingDatabaseProvider));
	    this.billingServiceProvider = doubleCheck(new SkuDaoProvider(billingDatabaseProvider));
	    this.billingHelperProvider = doubleCheck(new RemoveAdsDaoProvider( billingDatabaseProvider));
	    this.billingClientProvider = doubleCheck(new BillingClientProvider(applicationContext));
	    this.purchaseUseCaseProvider = doubleCheck(new SkuRepositoryFactory(billingRepositoryProvider, billingServiceProvider, billingHelperProvider, billingClientProvider));
	  
  }

  // Wraps a provider in a caching provider unless it already is one.
  private static j.a.a doubleCheck(j.a.a provider)
  {
	  // An argument that is already an i.b.a is returned unchanged, so calling this twice on the
	  // same provider never nests wrappers.
	  return provider instanceof i.b.a ? provider : new i.b.a(provider);
  }
  
  @Override
  public void a(Object application)
  {
     // Any application object that is not a PersianCalendarApp throws ClassCastException here.
     // Each call replaces the injector with a newly built one.
     PersianCalendarApp billingApp = ((PersianCalendarApp) application);
	  billingApp.injector = buildInjector();
  }

  /**
   * Returns a new map on every call. Each fragment and dialog class is keyed to one builder
   * provider. With five puts the size is never zero, so the result is always the unmodifiable map.
   */
  public final i.a.c_2<Object> buildInjector()
  {
	 Map map1 =  CoroutineUtilsKt.newMap(5);
	 map1.put(DayFragment.class, firstBuilderProvider);
	 map1.put(MonthFragment.class, secondBuilderProvider);
	 map1.put(ConverterFragment.class, thirdBuilderProvider);
	 map1.put(DatePickerDialogFragment.class, fourthBuilderProvider);
	 map1.put(MonthEventListDialog.class, fifthBuilderProvider);
	 Map injectors = map1.size() != 0 ? Collections.unmodifiableMap(map1) : Collections.emptyMap();
	 
	  Map map2 = Collections.emptyMap();
	  
	  // The second map passed is always empty.
	  return new i.a.c_2<Object>(injectors, map2);
  }
  
  /**
   * Injects a MonthEventListDialog. The view model providers are created once per subcomponent,
   * but they share the app-wide calendar and billing repository providers.
   */
  public final class FirstFragmentSubcomponent implements i.a.a {
	  public j.a.a<DayViewModel> dayViewModelProvider;
	  public j.a.a<MonthViewModel> monthViewModelProvider;
	  public j.a.a<DatePickerViewModel> datePickerViewModelProvider;
	  public j.a.a<ConverterViewModel> converterViewModelProvider;
	  
	  public FirstFragmentSubcomponent(MonthEventListDialog monthEventListDialog, ComponentEventFactory componentEventFactory)
	  {
		  // This must run before a(), because newMap reads the provider fields and they stay null
		  // until initialize assigns them.
		  initialize();
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize()
	  {
		j.a.a<CalendarRepository> preferenceStoreProvider = AppComponent.this.preferenceStoreProvider;
		j.a.a<BillingRepository> purchaseUseCaseProvider = AppComponent.this.purchaseUseCaseProvider;
		// Both factories come from holder singletons, so every subcomponent receives the same two
		// instances.
		EventDaoFactory eventDaoFactory = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		// Only the day view model is given the billing repository provider.
		dayViewModelProvider = new MainViewModelFactory(preferenceStoreProvider, purchaseUseCaseProvider, eventDaoFactory,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(preferenceStoreProvider, eventDaoFactory,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory);
	  }
	  
	  @Override
	  public void a(Object event)
	  {
		MonthEventListDialog injectInto = ((MonthEventListDialog) event);
		// Each injection gets a freshly built injector map rather than a shared one.
		injectInto.injectorFactories = AppComponent.this.buildInjector();
		// The map is rebuilt on every injection, but it wraps the providers created once in
		// initialize, so repeated injections reuse those providers.
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
		
	  }
	  
	  private Map newMap() {
		    Map map = CoroutineUtilsKt.newMap(4);
		    map.put(DayViewModel.class, dayViewModelProvider);
		    map.put(MonthViewModel.class, monthViewModelProvider);
		    map.put(DatePickerViewModel.class, datePickerViewModelProvider);
		    map.put(ConverterViewModel.class, converterViewModelProvider);
		    // The map has four puts, so it is never empty and the unmodifiable branch is always
		    // taken.
		    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
		  }
  }
  
  /**
   * Injects a ConverterFragment. Apart from the calendarRepo field, it wires the same four view
   * model providers as the other subcomponents.
   */
  public final class ConverterFragmentSubcomponent implements i.a.a {
	  public j.a.a<DayViewModel> dayViewModelProvider;
	  public j.a.a<MonthViewModel> monthViewModelProvider;
	  public j.a.a<DatePickerViewModel> datePickerViewModelProvider;
	  public j.a.a<ConverterViewModel> converterViewModelProvider;
	  
	  public ConverterFragmentSubcomponent(ConverterFragment converterFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(converterFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(ConverterFragment converterFragment)
	  {
		j.a.a<CalendarRepository> preferenceStoreProvider = AppComponent.this.preferenceStoreProvider;
		j.a.a<BillingRepository> purchaseUseCaseProvider = AppComponent.this.purchaseUseCaseProvider;
		EventDaoFactory eventDaoFactory2 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(preferenceStoreProvider, purchaseUseCaseProvider, eventDaoFactory2,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(preferenceStoreProvider, eventDaoFactory2,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory2);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory2);
	  }
	  
	  @Override
	  public void a(Object event)
	  {
		ConverterFragment injectInto = ((ConverterFragment) event);
		injectInto.injectorFactories = AppComponent.this.buildInjector();
		// Each injection assigns a new EventQueries, so it is not shared between fragments.
		injectInto.calendarRepo = new EventQueries();
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
		
	  }
	  
	  private Map newMap() {
		    Map map = CoroutineUtilsKt.newMap(4);
		    map.put(DayViewModel.class, dayViewModelProvider);
		    map.put(MonthViewModel.class, monthViewModelProvider);
		    map.put(DatePickerViewModel.class, datePickerViewModelProvider);
		    map.put(ConverterViewModel.class, converterViewModelProvider);
		    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
		  }
  }
  
  /**
   * Injects a MonthFragment. Apart from the calendarRepository field, the wiring is the same as in
   * the other subcomponents.
   */
  public final class ThirdActivitySubcomponent implements i.a.a {
	  public j.a.a<DayViewModel> dayViewModelProvider;
	  public j.a.a<MonthViewModel> monthViewModelProvider;
	  public j.a.a<DatePickerViewModel> datePickerViewModelProvider;
	  public j.a.a<ConverterViewModel> converterViewModelProvider;
	  
	  public ThirdActivitySubcomponent(MonthFragment monthFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(monthFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(MonthFragment monthFragment)
	  {
		j.a.a<CalendarRepository> preferenceStoreProvider = AppComponent.this.preferenceStoreProvider;
		j.a.a<BillingRepository> purchaseUseCaseProvider = AppComponent.this.purchaseUseCaseProvider;
		EventDaoFactory eventDaoFactory2 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(preferenceStoreProvider, purchaseUseCaseProvider, eventDaoFactory2,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(preferenceStoreProvider, eventDaoFactory2,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory2);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory2);
	  }
	  
	  @Override
	  public void a(Object event)
	  {
		MonthFragment injectInto = ((MonthFragment) event);
		injectInto.injectorFactories = AppComponent.this.buildInjector();
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
		// Like the converter fragment, this gets a new EventQueries on every injection.
		injectInto.calendarRepository = new EventQueries();  
	  }
	  
	  private Map newMap() {
		    Map map = CoroutineUtilsKt.newMap(4);
		    map.put(DayViewModel.class, dayViewModelProvider);
		    map.put(MonthViewModel.class, monthViewModelProvider);
		    map.put(DatePickerViewModel.class, datePickerViewModelProvider);
		    map.put(ConverterViewModel.class, converterViewModelProvider);
		    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
		  }
  }
  
  /**
   * Injects a DatePickerDialogFragment. Only injectorFactories and viewModelFactory are set.
   */
  public final class SecondFragmentSubcomponent implements i.a.a {
	  public j.a.a<DayViewModel> dayViewModelProvider;
	  public j.a.a<MonthViewModel> monthViewModelProvider;
	  public j.a.a<DatePickerViewModel> datePickerViewModelProvider;
	  public j.a.a<ConverterViewModel> converterViewModelProvider;
	  
	  public SecondFragmentSubcomponent(DatePickerDialogFragment datePickerDialogFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(datePickerDialogFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(DatePickerDialogFragment datePickerDialogFragment)
	  {
		j.a.a<CalendarRepository> preferenceStoreProvider = AppComponent.this.preferenceStoreProvider;
		j.a.a<BillingRepository> purchaseUseCaseProvider = AppComponent.this.purchaseUseCaseProvider;
		EventDaoFactory eventDaoFactory3 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(preferenceStoreProvider, purchaseUseCaseProvider, eventDaoFactory3,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(preferenceStoreProvider, eventDaoFactory3,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory3);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory3);
	  }
	  
	  @Override
	  public void a(Object event)
	  {
		DatePickerDialogFragment injectInto = ((DatePickerDialogFragment) event);
		injectInto.injectorFactories = AppComponent.this.buildInjector();
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
	  }
	  
	  private Map newMap() {
		    Map map = CoroutineUtilsKt.newMap(4);
		    map.put(DayViewModel.class, dayViewModelProvider);
		    map.put(MonthViewModel.class, monthViewModelProvider);
		    map.put(DatePickerViewModel.class, datePickerViewModelProvider);
		    map.put(ConverterViewModel.class, converterViewModelProvider);
		    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
		  }
  }
  
  /**
   * Injects a DayFragment. Only injectorFactories and viewModelFactory are set.
   */
  public final class FourthFragmentSubcomponent implements i.a.a {
	  public j.a.a<DayViewModel> dayViewModelProvider;
	  public j.a.a<MonthViewModel> monthViewModelProvider;
	  public j.a.a<DatePickerViewModel> datePickerViewModelProvider;
	  public j.a.a<ConverterViewModel> converterViewModelProvider;
	  
	  public FourthFragmentSubcomponent(DayFragment dayFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(dayFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(DayFragment dayFragment)
	  {
		j.a.a<CalendarRepository> preferenceStoreProvider = AppComponent.this.preferenceStoreProvider;
		j.a.a<BillingRepository> purchaseUseCaseProvider = AppComponent.this.purchaseUseCaseProvider;
		EventDaoFactory eventDaoFactory4 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(preferenceStoreProvider, purchaseUseCaseProvider, eventDaoFactory4,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(preferenceStoreProvider, eventDaoFactory4,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory4);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory4);
	  }
	  
	  @Override
	  public void a(Object event)
	  {
		DayFragment injectInto = ((DayFragment) event);
		injectInto.injectorFactories = AppComponent.this.buildInjector();
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
	  }
	  

		private Map newMap() {
		    Map map = CoroutineUtilsKt.newMap(4);
		    map.put(DayViewModel.class, dayViewModelProvider);
		    map.put(MonthViewModel.class, monthViewModelProvider);
		    map.put(DatePickerViewModel.class, datePickerViewModelProvider);
		    map.put(ConverterViewModel.class, converterViewModelProvider);
		    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
		  }
  }

  /**
   * Builds subcomponents for DayFragment.
   */
  public final class FourthFragmentSubcomponentBuilder implements i.a.a.a_2
  {
	public FourthFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public i.a.a a(Object arg0)
	{
		// An argument of any other type throws ClassCastException. Each call returns a new
		// subcomponent, so each fragment instance gets its own view model providers.
		DayFragment arg1 = ((DayFragment) arg0);
		return new FourthFragmentSubcomponent(arg1, null);
	}
	  
  }
 
  /**
   * Builds subcomponents for MonthEventListDialog.
   */
  public final class FirstFragmentSubcomponentBuilder implements i.a.a.a_2
  {
  
	public FirstFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public i.a.a a(Object arg0)
	{
		// An argument of any other type throws ClassCastException. Each call returns a new
		// subcomponent.
		MonthEventListDialog arg1 = ((MonthEventListDialog) arg0);
		return new FirstFragmentSubcomponent(arg1, null);
	}

  }
  
  /**
   * Builds subcomponents for DatePickerDialogFragment.
   */
  public final class SecondFragmentSubcomponentBuilder implements i.a.a.a_2
  {
	public SecondFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public i.a.a a(Object arg0)
	{
		// An argument of any other type throws ClassCastException. Each call returns a new
		// subcomponent.
		DatePickerDialogFragment arg1 = ((DatePickerDialogFragment) arg0);
		return new SecondFragmentSubcomponent(arg1, null);
	}

  }

/**
 * Builds subcomponents for ConverterFragment.
 */
public final class ConverterFragmentSubcomponentBuilder implements i.a.a.a_2
  {
	public ConverterFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public i.a.a a(Object arg0)
	{
		// An argument of any other type throws ClassCastException. Each call returns a new
		// subcomponent.
		ConverterFragment arg1 = ((ConverterFragment) arg0);
		return new ConverterFragmentSubcomponent(arg1, null);
	}

  }

/**
 * Builds subcomponents for MonthFragment.
 */
public final class ThirdActivitySubcomponentBuilder implements i.a.a.a_2
  {
	public ThirdActivitySubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public i.a.a a(Object arg0)
	{
		// An argument of any other type throws ClassCastException. Each call returns a new
		// subcomponent.
		MonthFragment arg1 = ((MonthFragment) arg0);
		return new ThirdActivitySubcomponent(arg1, null);
	}

  }
  
  
  
}
