package app.di.provider;

public class ComponentEventFactory implements j.a.a<Object> {
    public final AppComponent component;

    public ComponentEventFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new EventInjector bound to this component.
        return component.new EventInjector();
    }
}
