/*
 * Builds the two view-model maps that Hilt's view-model factory reads, keyed by the class names in
 * VIEW_MODELS. The constructor creates one provider per view model, and each is bound to the
 * shared app component, to this object and to a numeric id. The first seven providers are stored
 * as they are, and the last four are wrapped by SingleCheck so each creates its result once.
 * getHiltViewModelMap hands out the plain providers without calling them, while
 * getHiltViewModelAssistedMap calls get() on the four wrapped ones. Array positions must line up
 * with the fields: entries 0 to 6 feed the first map and 7 to 10 the second.
 */
package mt.io.syncforicloud;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.SingleCheck;
import java.util.Map;
import javax.inject.Provider;

public final class ServiceComponent extends BaseModule {
    // The view models of both maps, by class name, for the activity component's key set.
    static final String[] VIEW_MODELS = {
            "app.login.DownloadQueueViewModel", "mt.io.syncforicloud.viewmodels.FileShare.FileShareAccountInfoViewModel",
            "mt.io.syncforicloud.viewmodels.FileShare.FileShareViewModel", "mt.io.syncforicloud.viewmodels.FileUploadViewModel",
            "app.sync.ui.FileViewModel", "app.sync.ui.InitialChecksViewModel", "app.login.UploadQueueViewModel",
            "app.sync.ui.AccountViewModel", "app.sync.ui.DownloadViewModel",
            "app.sync.ui.BackupStatusViewModel", "app.async.PhotosSyncViewModel"};

    /**
     * Assigned before any provider is created, so it is already set when this object is passed to
     * them.
     */
    public final SavedStateHandle savedStateHandle;

    public final ViewModelProvider downloadQueueViewModelProvider;

    public final ViewModelProvider fileShareAccountInfoViewModelProvider;

    public final ViewModelProvider fileShareViewModelProvider;

    public final ViewModelProvider fileUploadViewModelProvider;

    public final ViewModelProvider fileViewModelProvider;

    public final ViewModelProvider initialChecksViewModelProvider;

    public final ViewModelProvider uploadQueueViewModelProvider;

    public final Provider<Object> accountViewModelFactoryProvider;

    public final Provider<Object> downloadViewModelFactoryProvider;

    public final Provider<Object> backupStatusViewModelFactoryProvider;

    public final Provider<Object> photosSyncViewModelFactoryProvider;


    public ServiceComponent(AppComponent appComponent, ServiceModule serviceModule,
                                SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;

        // The third argument is the only thing that differs between these providers, so each id
        // must stay distinct.
        downloadQueueViewModelProvider = new ViewModelProvider(appComponent, this, 0);
        fileShareAccountInfoViewModelProvider = new ViewModelProvider(appComponent, this, 1);
        fileShareViewModelProvider = new ViewModelProvider(appComponent, this, 2);
        fileUploadViewModelProvider = new ViewModelProvider(appComponent, this, 3);
        fileViewModelProvider = new ViewModelProvider(appComponent, this, 4);
        initialChecksViewModelProvider = new ViewModelProvider(appComponent, this, 5);
        // Ids 0 to 6 equal the VIEW_MODELS positions that getHiltViewModelMap pairs them with, for
        // example id 4 with VIEW_MODELS[4].
        uploadQueueViewModelProvider = new ViewModelProvider(appComponent, this, 6);
        // Ids 7, 9, 10 and 11 are passed through SingleCheck.provider before being stored, unlike the
        // seven plain providers above.
        accountViewModelFactoryProvider = SingleCheck.provider(new ViewModelProvider(appComponent, this, 7));
        // From here on, id and array position differ by one. Id 9 pairs with VIEW_MODELS[8], 10
        // with [9] and 11 with [10], while id 7 still pairs with [7].
        downloadViewModelFactoryProvider = SingleCheck.provider(new ViewModelProvider(appComponent, this, 9));
        backupStatusViewModelFactoryProvider = SingleCheck.provider(new ViewModelProvider(appComponent, this, 10));
        photosSyncViewModelFactoryProvider = SingleCheck.provider(new ViewModelProvider(appComponent, this, 11));
    }

    // Maps each key to its provider, unresolved
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // LazyClassKeyMap.of turns the map keyed by class-name strings into one looked up by
        // Class. The raw cast is needed because the builder's key type is String. The expected
        // size of 7 equals the number of entries added.
        return LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(7)
                .put(VIEW_MODELS[0], downloadQueueViewModelProvider)
                .put(VIEW_MODELS[1], fileShareAccountInfoViewModelProvider)
                .put(VIEW_MODELS[2], fileShareViewModelProvider)
                .put(VIEW_MODELS[3], fileUploadViewModelProvider)
                .put(VIEW_MODELS[4], fileViewModelProvider)
                .put(VIEW_MODELS[5], initialChecksViewModelProvider)
                .put(VIEW_MODELS[6], uploadQueueViewModelProvider).build());
    }

    // Maps each key to the instance its cached provider returns
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Unlike getHiltViewModelMap(), this calls get() on all four fields, so every instance is
        // produced each time the map is built.
        return LazyClassKeyMap.of((Map) ImmutableMap
                .builderWithExpectedSize(4)
                .put(VIEW_MODELS[7], accountViewModelFactoryProvider.get())
                .put(VIEW_MODELS[8], downloadViewModelFactoryProvider.get())
                .put(VIEW_MODELS[9], backupStatusViewModelFactoryProvider.get())
                .put(VIEW_MODELS[10], photosSyncViewModelFactoryProvider.get()).build());
    }
}
