/*
 * There is one instance per activity, built by ServiceModule's activity builder together with the
 * application and retained components it belongs to. Hilt's default view-model factory asks it for
 * two things: the view-model names the graph can build, and a view-model component builder.
 * ServiceModule supplies that builder, and each view model gets its own component from it.
 */
package mt.io.syncforicloud;

import android.app.Activity;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

/**
 * The activity component (Hilt's ActivityCImpl): it tells Hilt's view-model factory which view
 * models the graph creates, and gives the injected activities the application component.
 */
public final class ActivityComponent extends BaseComponent {
    public final AppComponent appComponent;

    public final ServiceModule serviceModule;

    public final Activity activity;

    ActivityComponent(AppComponent appComponent, ServiceModule serviceModule, Activity activity) {
        this.appComponent = appComponent;
        this.serviceModule = serviceModule;
        this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Every call builds a fresh key map and a fresh view-model component builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return serviceModule.viewModelComponentBuilder();
    }

    // Every view model in ServiceComponent's two maps.
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // If a name appears twice in VIEW_MODELS, build throws IllegalArgumentException, because
        // ImmutableMap rejects duplicate keys.
        ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(ServiceComponent.VIEW_MODELS.length);
        for (String name : ServiceComponent.VIEW_MODELS) {
            keys.put(name, Boolean.TRUE);
        }
        // The keys stay class names; LazyClassKeyMap resolves them only when a map lookup is made
        // by Class.
        return LazyClassKeyMap.of(keys.build());
    }
}
