package app.di.provider;

public class ComponentPurchaseFactory implements j.a.a<Object> {
    public final AppComponent component;

    public ComponentPurchaseFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new PurchaseInjector bound to this component.
        return component.new PurchaseInjector();
    }
}
