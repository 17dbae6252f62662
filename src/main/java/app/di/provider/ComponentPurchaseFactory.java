package app.di.provider;

import javax.inject.Provider;

public class ComponentPurchaseFactory implements Provider<Object> {
    public final AppComponent component;

    public ComponentPurchaseFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new SecondFragmentSubcomponentBuilder bound to this component.
        return component.new SecondFragmentSubcomponentBuilder(null);
    }
}
