package app.di.provider;

import javax.inject.Provider;

public class ComponentAdsFactory implements Provider<Object> {
    public final AppComponent component;

    public ComponentAdsFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new ConverterFragmentSubcomponentBuilder bound to this component.
        return component.new ConverterFragmentSubcomponentBuilder(null);
    }
}
