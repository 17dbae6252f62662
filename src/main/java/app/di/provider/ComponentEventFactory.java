package app.di.provider;

import javax.inject.Provider;

public class ComponentEventFactory implements Provider<Object> {
    public final AppComponent component;

    public ComponentEventFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new FourthFragmentSubcomponentBuilder bound to this component.
        return component.new FourthFragmentSubcomponentBuilder(null);
    }
}
