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

    public final SavedStateHandle savedStateHandle;

    public final ViewModelProvider firstProvider;

    public final ViewModelProvider secondProvider;

    public final ViewModelProvider thirdProvider;

    public final ViewModelProvider fourthProvider;

    public final ViewModelProvider fifthProvider;

    public final ViewModelProvider sixthProvider;

    public final ViewModelProvider seventhProvider;

    public final Provider<Object> firstLazy;

    public final Provider<Object> thirdLazy;

    public final Provider<Object> fourthLazy;

    public final Provider<Object> fifthLazy;


    public ServiceComponent(AppComponent appComponent, ServiceModule serviceModule,
                                SavedStateHandle syncForiCloudServiceParam) {
        this.savedStateHandle = syncForiCloudServiceParam;

        // The third argument is the only thing that differs between these providers, so each index
        // from 0 to 12 must stay distinct.
        firstProvider = new ViewModelProvider(appComponent, this, 0);
        secondProvider = new ViewModelProvider(appComponent, this, 1);
        thirdProvider = new ViewModelProvider(appComponent, this, 2);
        fourthProvider = new ViewModelProvider(appComponent, this, 3);
        fifthProvider = new ViewModelProvider(appComponent, this, 4);
        sixthProvider = new ViewModelProvider(appComponent, this, 5);
        seventhProvider = new ViewModelProvider(appComponent, this, 6);
        // Indices 7 to 12 are passed through SingleCheck.provider before being stored, unlike the
        // seven plain providers above.
        firstLazy = SingleCheck.provider(new ViewModelProvider(appComponent, this, 7));
        thirdLazy = SingleCheck.provider(new ViewModelProvider(appComponent, this, 9));
        fourthLazy = SingleCheck.provider(new ViewModelProvider(appComponent, this, 10));
        fifthLazy = SingleCheck.provider(new ViewModelProvider(appComponent, this, 11));
    }

    // Maps each key to its provider, unresolved
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 7 matches the entry count; keep them in step. ImmutableMap's
        // build() throws if a key appears twice.
        return LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(7)
                .put(VIEW_MODELS[0], firstProvider)
                .put(VIEW_MODELS[1], secondProvider)
                .put(VIEW_MODELS[2], thirdProvider)
                .put(VIEW_MODELS[3], fourthProvider)
                .put(VIEW_MODELS[4], fifthProvider)
                .put(VIEW_MODELS[5], sixthProvider)
                .put(VIEW_MODELS[6], seventhProvider).build());
    }

    // Maps each key to the instance its cached provider returns
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Unlike getHiltViewModelMap(), this calls get() on all six fields, so every instance is
        // produced each time the map is built.
        return LazyClassKeyMap.of((Map) ImmutableMap
                .builderWithExpectedSize(4)
                .put(VIEW_MODELS[7], firstLazy.get())
                .put(VIEW_MODELS[8], thirdLazy.get())
                .put(VIEW_MODELS[9], fourthLazy.get())
                .put(VIEW_MODELS[10], fifthLazy.get()).build());
    }
}
