package app.di.provider;

public class ComponentInnerFactory implements j.a.a<Object> {
    public final AppComponent component;

    public ComponentInnerFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new InnerInjector bound to this component.
        return component.new InnerInjector();
    }
}
