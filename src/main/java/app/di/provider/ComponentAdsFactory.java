package app.di.provider;

public class ComponentAdsFactory implements j.a.a<Object> {
    public final AppComponent component;

    public ComponentAdsFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new AdsInjector bound to this component.
        return component.new AdsInjector();
    }
}
