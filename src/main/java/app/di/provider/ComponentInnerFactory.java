package app.di.provider;

import javax.inject.Provider;

public class ComponentInnerFactory implements Provider<Object> {
    public final AppComponent component;

    public ComponentInnerFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new ThirdActivitySubcomponentBuilder bound to this component.
        return component.new ThirdActivitySubcomponentBuilder(null);
    }
}
