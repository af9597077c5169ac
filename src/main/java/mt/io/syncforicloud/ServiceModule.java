/*
 * Lives for one activity-retained scope, created by AppComponent's RetainedBuilder together with
 * its SavedStateHandleHolder. It hands out builders for two narrower scopes: an ActivityComponent
 * for each activity instance and a ServiceComponent for each view model. Both keep links back to
 * this module and to AppComponent. getActivityRetainedLifecycle always answers from one provider.
 */
package mt.io.syncforicloud;

import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The activity-retained component (Hilt's ActivityRetainedCImpl): it outlives configuration
 * changes and builds the activity and view-model components.
 */
public final class ServiceModule implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppComponent appComponent;

    public final SavedStateHandleHolder savedStateHandleHolder;

    public final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    ServiceModule(AppComponent appComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.appComponent = appComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
        // DoubleCheck makes the lifecycle a single instance for as long as this retained component
        // exists.
        lifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder, and activity must be set on it before build.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Without an activity, build throws IllegalStateException; the setter already
                // rejects null with NullPointerException.
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                // Passing ServiceModule.this ties each activity component to this retained scope,
                // which outlives configuration changes while activity instances come and go.
                return new ActivityComponent(appComponent, ServiceModule.this, activity);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycleProvider.get();
    }

    /** Hilt's ViewModelCBuilder: one view-model component per view model, with its handle. */
    ViewModelComponentBuilder viewModelComponentBuilder() {
        // Same pattern as the activity builder: each call returns a fresh builder whose handle
        // must be set before build.
        return new ViewModelComponentBuilder() {
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                Preconditions.checkNotNull(viewModelLifecycle);
                return this;
            }

            @Override
            public ServiceComponent build() {
                // A missing handle makes build throw IllegalStateException.
                Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
                // Each view-model component gets its own SavedStateHandle but shares this module
                // and AppComponent.
                return new ServiceComponent(appComponent, ServiceModule.this, savedStateHandle);
            }
        };
    }
}
