/*
 * Root of the dependency graph, one per application, built around the ApplicationContextModule.
 * The constructor only wires providers: each wraps a DependencyProvider that holds this component
 * and an id, and nothing is created until its first get. The database and repositories sit behind
 * DoubleCheck, so the whole application shares one instance of each. The worker factories and the
 * sync conditions factory sit behind SingleCheck. Each activity-retained ServiceModule is started
 * through retainedComponentBuilder.
 */
package mt.io.syncforicloud;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

/**
 * The application component (Hilt's SingletonCImpl): one database, one of each repository and the
 * worker factories, handed out through DependencyProvider by id.
 */
public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * SyncConditionsFactory and the view-model factories get the application context and the
     * application object from this module.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * Every provider is typed Object, so each caller casts whatever get returns to the class it
     * expects.
     */
    public final Provider<Object> downloadQueueWorkerProvider;

    public final Provider<Object> appDatabaseProvider;

    public final Provider<Object> syncConditionsFactoryProvider;

    public final Provider<Object> photoBackupPreparationWorkerProvider;

    public final Provider<Object> photoBackupListRepositoryProvider;

    public final Provider<Object> photoBackupWorkerProvider;

    public final Provider<Object> photoBackupAuditRepositoryProvider;

    public final Provider<Object> uploadQueueWorkerProvider;

    public final Provider<Object> uploadListRepositoryProvider;

    public final Provider<Object> downloadListRepositoryProvider;

    public final Provider<Object> photosRepositoryProvider;

    public AppComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // The ids follow DependencyProvider's switch.
        downloadQueueWorkerProvider = SingleCheck.provider(new DependencyProvider(this, 0));
        // DoubleCheck synchronizes its first get, so even threads that race see exactly one
        // database.
        appDatabaseProvider = DoubleCheck.provider(new DependencyProvider(this, 1));
        // SingleCheck keeps the first value it returns, but it may call its delegate more than
        // once when threads race.
        syncConditionsFactoryProvider = SingleCheck.provider(new DependencyProvider(this, 2));
        photoBackupPreparationWorkerProvider = SingleCheck.provider(new DependencyProvider(this, 3));
        photoBackupListRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 4));
        photoBackupWorkerProvider = SingleCheck.provider(new DependencyProvider(this, 5));
        photoBackupAuditRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 6));
        uploadQueueWorkerProvider = SingleCheck.provider(new DependencyProvider(this, 7));
        uploadListRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 8));
        downloadListRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 9));
        photosRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 10));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and the ServiceModule it builds shares this component.
        return new RetainedBuilder(this);
    }

    /** Hilt's ActivityRetainedCBuilder. */
    static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;

        private SavedStateHandleHolder savedStateHandleHolder;

        RetainedBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RetainedBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ServiceModule build() {
            // build throws IllegalStateException unless savedStateHandleHolder was set first, so
            // the setter must be called before build.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ServiceModule(appComponent, savedStateHandleHolder);
        }
    }
}
