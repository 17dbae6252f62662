package app.di.provider;

public class ComponentRemoveAdsFactory implements j.a.a<Object> {
    public final AppComponent component;

    public ComponentRemoveAdsFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new RemoveAdsInjector bound to this component.
        return component.new RemoveAdsInjector();
    }
}
