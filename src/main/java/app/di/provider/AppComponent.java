/*
 * Builds the app's dependency graph by hand. The constructor wires lazily created, once-only
 * providers for the event database, the billing database and its three DAOs, a billing client, and
 * the calendar and billing repositories, all rooted in one application Context. inject gives the
 * application a DispatchingAndroidInjector whose table maps five fragment and dialog classes to
 * the providers in the first five fields. Each inner subcomponent sets up four view-model
 * providers from the outer repository providers. On inject, a subcomponent fills its fragment's
 * injector and a ViewModelFactory built from a class-keyed map of those providers. Each of the
 * five builder classes casts its argument to one fragment type and returns the matching
 * subcomponent.
 */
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * The singleton provider fields below are read directly by the inner subcomponents, which reach
 * them through the enclosing instance.
 */
public final class AppComponent implements AndroidInjector {

  /**
   * These five are created by field initializers, which run before the constructor body, so they
   * receive this while the singleton provider fields below are still null. Anything they read from
   * this component has to be read when get is called, not when they are built.
   */
  public Provider<Object> firstBuilderProvider = new ComponentEventFactory(this);
  
  public Provider<Object> secondBuilderProvider = new ComponentInnerFactory(this);

  public Provider<Object> thirdBuilderProvider = new ComponentAdsFactory(this);

  public Provider<Object> fourthBuilderProvider = new ComponentPurchaseFactory(this);
  
  public Provider<Object> fifthBuilderProvider = new ComponentRemoveAdsFactory(this);



  /**
   * Holds the Context passed to the constructor. The event database, billing database and billing
   * client providers are all built from it.
   */
  public Provider<Context> applicationContext;
  public Provider<EventDatabase> eventDatabaseProvider;
  public Provider<EventDao> eventDaoProvider;
  public Provider<CalendarRepository> calendarRepositoryProvider;
  public Provider<LocalBillingDatabase> billingDatabaseProvider;
  public Provider<SkuDetailsDao> skuDetailsDaoProvider;
  public Provider<EntitlementsDao> entitlementsDaoProvider;
  public Provider<PurchaseDao> purchaseDaoProvider;
  public Provider<c.b.a.a.a> billingClientProvider;
  public Provider<BillingRepository> billingRepositoryProvider;
  
  public AppComponent(Context context, ComponentEventFactory componentEventFactory)
  {
	  // A null Context fails here with a NullPointerException, before any provider is built.
	  Objects.requireNonNull(context, "instance cannot be null");
	  Provider<Context> instance = InstanceFactory.create(context);
	    this.applicationContext = instance;
	    // Order matters: each provider constructor receives the current value of the field it
	    // depends on. A dependency must therefore be assigned on an earlier line; moving the
	    // eventDaoProvider line above this one would hand it null. doubleCheck makes each object
	    // get created on the first get and reused afterwards.
	    this.eventDatabaseProvider = doubleCheck(new EventDatabaseProvider(instance));
	    
	    this.eventDaoProvider = doubleCheck(new EventDaoProvider(eventDatabaseProvider));
	    this.calendarRepositoryProvider = doubleCheck(new EventRepositoryFactory(eventDaoProvider));
	    // The three DAO providers below all take this one wrapped provider, so any database they
	    // obtain through it is the same instance.
	    this.billingDatabaseProvider = doubleCheck(new LocalBillingDatabaseProvider(applicationContext));
	    this.skuDetailsDaoProvider = doubleCheck(new LocalBillingDaoProvider(billingDatabaseProvider));
	    this.entitlementsDaoProvider = doubleCheck(new SkuDaoProvider(billingDatabaseProvider));
	    this.purchaseDaoProvider = doubleCheck(new RemoveAdsDaoProvider( billingDatabaseProvider));
	    this.billingClientProvider = doubleCheck(new BillingClientProvider(applicationContext));
	    // This line must stay after the four providers it takes, since it captures their current
	    // field values.
	    this.billingRepositoryProvider = doubleCheck(new SkuRepositoryFactory(skuDetailsDaoProvider, entitlementsDaoProvider, purchaseDaoProvider, billingClientProvider));
	  
  }

  // Wraps a provider in a caching provider unless it already is one.
  private static Provider doubleCheck(Provider provider)
  {
	  // An argument that is already a DoubleCheck is returned unchanged, so calling this twice on the
	  // same provider never nests wrappers.
	  return DoubleCheck.provider(provider);
  }
  
  /**
   * Casts the argument to PersianCalendarApp, so any other object fails with ClassCastException.
   * Each call stores a newly built dispatching injector.
   */
  @Override
  public void inject(Object application)
  {
     ((PersianCalendarApp) application).injector = buildInjector();
  }

  /**
   * Builds a fresh DispatchingAndroidInjector on every call. Each subcomponent's inject also calls
   * it, so every injected fragment gets its own injector backed by the same five provider fields.
   */
  public final DispatchingAndroidInjector<Object> buildInjector()
  {
	 // Keys are exact classes. DispatchingAndroidInjector looks an instance up by its runtime
	 // class name, so a subclass, or a fragment type not listed here, makes its inject throw
	 // IllegalArgumentException.
	 Map map1 =  CoroutineUtilsKt.newMap(5);
	 map1.put(DayFragment.class, firstBuilderProvider);
	 map1.put(MonthFragment.class, secondBuilderProvider);
	 map1.put(ConverterFragment.class, thirdBuilderProvider);
	 map1.put(DatePickerDialogFragment.class, fourthBuilderProvider);
	 map1.put(MonthEventListDialog.class, fifthBuilderProvider);
	 // With five distinct keys the size is 5, not 0, so the unmodifiable view is returned; only an
	 // empty map takes the emptyMap branch.
	 Map injectors = map1.size() != 0 ? Collections.unmodifiableMap(map1) : Collections.emptyMap();
	 
	  // The second, string-keyed table is empty, so lookups rely on the class-keyed map alone.
	  return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
  }
  
  /**
   * Injects a MonthEventListDialog. As an inner class, it reads calendarRepositoryProvider and
   * billingRepositoryProvider from the enclosing component when initialize runs.
   */
  public final class FirstFragmentSubcomponent implements AndroidInjector {
	  /**
	   * These four are set once by initialize during construction and read by newMap on every
	   * inject.
	   */
	  public Provider<DayViewModel> dayViewModelProvider;
	  public Provider<MonthViewModel> monthViewModelProvider;
	  public Provider<DatePickerViewModel> datePickerViewModelProvider;
	  public Provider<ConverterViewModel> converterViewModelProvider;
	  
	  public FirstFragmentSubcomponent(MonthEventListDialog monthEventListDialog, ComponentEventFactory componentEventFactory)
	  {
		  initialize();
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize()
	  {
		// Both objects come from static INSTANCE holders, so every subcomponent passes the same
		// two objects into its view-model providers.
		EventDaoFactory eventDaoFactory = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		// Unlike the component-level providers, these are not wrapped by doubleCheck, so any reuse
		// of view models depends on the factory classes themselves. The repositories they receive
		// are the component's once-only providers.
		dayViewModelProvider = new MainViewModelFactory(calendarRepositoryProvider, billingRepositoryProvider, eventDaoFactory,eventViewModelFactory);
		// Only the day provider above takes billingRepositoryProvider. This one gets the calendar
		// repository alone, and the date-picker and converter providers get neither repository.
		monthViewModelProvider = new EntitlementStateFactory(calendarRepositoryProvider, eventDaoFactory,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory);
	  }
	  
	  @Override
	  public void inject(Object event)
	  {
		// Anything other than a MonthEventListDialog fails here with ClassCastException.
		MonthEventListDialog injectInto = ((MonthEventListDialog) event);
		// The dialog receives a newly built dispatching injector with the same five-entry table as
		// the application's.
		DaggerDialogFragment_MembersInjector.injectAndroidInjector(injectInto, AppComponent.this.buildInjector());
		// A new ViewModelFactory and a new map are made on every inject. The providers inside are
		// the ones created once in initialize, so repeated injects through this subcomponent share
		// them.
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
		
	  }
	  
	  /**
	   * Maps each view-model class to its provider. With four distinct keys the size is 4, so the
	   * unmodifiable branch is taken.
	   */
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
   * Injects a ConverterFragment with the same four view-model providers, plus a calendar
   * repository object.
   */
  public final class ConverterFragmentSubcomponent implements AndroidInjector {
	  public Provider<DayViewModel> dayViewModelProvider;
	  public Provider<MonthViewModel> monthViewModelProvider;
	  public Provider<DatePickerViewModel> datePickerViewModelProvider;
	  public Provider<ConverterViewModel> converterViewModelProvider;
	  
	  public ConverterFragmentSubcomponent(ConverterFragment converterFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(converterFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(ConverterFragment converterFragment)
	  {
		EventDaoFactory eventDaoFactory2 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(calendarRepositoryProvider, billingRepositoryProvider, eventDaoFactory2,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(calendarRepositoryProvider, eventDaoFactory2,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory2);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory2);
	  }
	  
	  @Override
	  public void inject(Object event)
	  {
		ConverterFragment injectInto = ((ConverterFragment) event);
		// ConverterFragment goes through the fragment members injector, while the two dialog
		// subcomponents use the dialog-fragment one.
		DaggerFragment_MembersInjector.injectAndroidInjector(injectInto, AppComponent.this.buildInjector());
		// A new EventQueries is made on each inject rather than taken from
		// calendarRepositoryProvider, so this fragment does not share the component's once-only
		// CalendarRepository.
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
   * Injects a MonthFragment. Its view-model providers match the other subcomponents'; it also
   * receives its own EventQueries.
   */
  public final class ThirdActivitySubcomponent implements AndroidInjector {
	  public Provider<DayViewModel> dayViewModelProvider;
	  public Provider<MonthViewModel> monthViewModelProvider;
	  public Provider<DatePickerViewModel> datePickerViewModelProvider;
	  public Provider<ConverterViewModel> converterViewModelProvider;
	  
	  public ThirdActivitySubcomponent(MonthFragment monthFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(monthFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(MonthFragment monthFragment)
	  {
		EventDaoFactory eventDaoFactory2 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(calendarRepositoryProvider, billingRepositoryProvider, eventDaoFactory2,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(calendarRepositoryProvider, eventDaoFactory2,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory2);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory2);
	  }
	  
	  @Override
	  public void inject(Object event)
	  {
		MonthFragment injectInto = ((MonthFragment) event);
		DaggerFragment_MembersInjector.injectAndroidInjector(injectInto, AppComponent.this.buildInjector());
		injectInto.viewModelFactory = new ViewModelFactory(newMap());
		// As in the converter case, each inject creates a separate EventQueries instead of reading
		// calendarRepositoryProvider.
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
   * Injects a DatePickerDialogFragment through the dialog-fragment members injector. Only the
   * view-model factory and the injector are set.
   */
  public final class SecondFragmentSubcomponent implements AndroidInjector {
	  public Provider<DayViewModel> dayViewModelProvider;
	  public Provider<MonthViewModel> monthViewModelProvider;
	  public Provider<DatePickerViewModel> datePickerViewModelProvider;
	  public Provider<ConverterViewModel> converterViewModelProvider;
	  
	  public SecondFragmentSubcomponent(DatePickerDialogFragment datePickerDialogFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(datePickerDialogFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(DatePickerDialogFragment datePickerDialogFragment)
	  {
		EventDaoFactory eventDaoFactory3 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(calendarRepositoryProvider, billingRepositoryProvider, eventDaoFactory3,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(calendarRepositoryProvider, eventDaoFactory3,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory3);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory3);
	  }
	  
	  @Override
	  public void inject(Object event)
	  {
		// Anything other than a DatePickerDialogFragment fails here with ClassCastException.
		DatePickerDialogFragment injectInto = ((DatePickerDialogFragment) event);
		DaggerDialogFragment_MembersInjector.injectAndroidInjector(injectInto, AppComponent.this.buildInjector());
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
   * Injects a DayFragment. Of the four providers it maps, only the DayViewModel one takes the
   * billing repository.
   */
  public final class FourthFragmentSubcomponent implements AndroidInjector {
	  public Provider<DayViewModel> dayViewModelProvider;
	  public Provider<MonthViewModel> monthViewModelProvider;
	  public Provider<DatePickerViewModel> datePickerViewModelProvider;
	  public Provider<ConverterViewModel> converterViewModelProvider;
	  
	  public FourthFragmentSubcomponent(DayFragment dayFragment, ComponentEventFactory componentEventFactory)
	  {
		  initialize(dayFragment);
	  }

	  
	  @SuppressWarnings("unchecked")
	private void initialize(DayFragment dayFragment)
	  {
		EventDaoFactory eventDaoFactory4 = EventDaoFactory.SingletonHolder.INSTANCE;
		EventViewModelFactory eventViewModelFactory = EventViewModelFactory.InstanceHolder.INSTANCE;
		dayViewModelProvider = new MainViewModelFactory(calendarRepositoryProvider, billingRepositoryProvider, eventDaoFactory4,eventViewModelFactory);
		monthViewModelProvider = new EntitlementStateFactory(calendarRepositoryProvider, eventDaoFactory4,eventViewModelFactory);
		datePickerViewModelProvider = new PurchaseRecordFactory(eventDaoFactory4);
		converterViewModelProvider = new AdsModelFactory(eventViewModelFactory, eventDaoFactory4);
	  }
	  
	  @Override
	  public void inject(Object event)
	  {
		// Anything other than a DayFragment fails here with ClassCastException.
		DayFragment injectInto = ((DayFragment) event);
		DaggerFragment_MembersInjector.injectAndroidInjector(injectInto, AppComponent.this.buildInjector());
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
   * Creates DayFragment subcomponents. create casts its argument, so any other type fails with
   * ClassCastException.
   */
  public final class FourthFragmentSubcomponentBuilder implements AndroidInjector.Factory
  {
	public FourthFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public AndroidInjector create(Object arg0)
	{
		DayFragment arg1 = ((DayFragment) arg0);
		// Each call makes a new subcomponent, so the four view-model providers are rebuilt for
		// every DayFragment instance injected.
		return new FourthFragmentSubcomponent(arg1, null);
	}
	  
  }
 
  /**
   * Creates MonthEventListDialog subcomponents, one new subcomponent per create call.
   */
  public final class FirstFragmentSubcomponentBuilder implements AndroidInjector.Factory
  {
  
	public FirstFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public AndroidInjector create(Object arg0)
	{
		// A non-MonthEventListDialog argument fails here with ClassCastException.
		MonthEventListDialog arg1 = ((MonthEventListDialog) arg0);
		return new FirstFragmentSubcomponent(arg1, null);
	}

  }
  
  /**
   * Creates DatePickerDialogFragment subcomponents, one new subcomponent per create call.
   */
  public final class SecondFragmentSubcomponentBuilder implements AndroidInjector.Factory
  {
	public SecondFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public AndroidInjector create(Object arg0)
	{
		DatePickerDialogFragment arg1 = ((DatePickerDialogFragment) arg0);
		return new SecondFragmentSubcomponent(arg1, null);
	}

  }

/**
 * Creates ConverterFragment subcomponents. Each one also hands its fragment a fresh EventQueries
 * when injecting.
 */
public final class ConverterFragmentSubcomponentBuilder implements AndroidInjector.Factory
  {
	public ConverterFragmentSubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public AndroidInjector create(Object arg0)
	{
		// A non-ConverterFragment argument fails here with ClassCastException.
		ConverterFragment arg1 = ((ConverterFragment) arg0);
		return new ConverterFragmentSubcomponent(arg1, null);
	}

  }

/**
 * Creates MonthFragment subcomponents, one new subcomponent per create call.
 */
public final class ThirdActivitySubcomponentBuilder implements AndroidInjector.Factory
  {
	public ThirdActivitySubcomponentBuilder(ComponentEventFactory componentEventFactory)
	{
		 
	}
	
	@Override
	public AndroidInjector create(Object arg0)
	{
		// A non-MonthFragment argument fails here with ClassCastException.
		MonthFragment arg1 = ((MonthFragment) arg0);
		return new ThirdActivitySubcomponent(arg1, null);
	}

  }
  
  
  
}
