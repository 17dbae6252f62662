package app.di.provider;

import javax.inject.Provider;

public class ComponentRemoveAdsFactory implements Provider<Object> {
    public final AppComponent component;

    public ComponentRemoveAdsFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call creates a new FirstFragmentSubcomponentBuilder bound to this component.
        return component.new FirstFragmentSubcomponentBuilder(null);
    }
}
