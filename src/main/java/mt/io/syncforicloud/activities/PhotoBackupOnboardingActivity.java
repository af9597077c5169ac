/*
 * Runs the photo-backup onboarding screen and asks for permission to read media. On creation,
 * onCreateBase runs the base setup and hands view-model creation extras to the state holder. The
 * activity then checks for any media-read grant and registers a launcher whose result recreates
 * it. Both the grant flag and a request callback go to the Compose screen. The component manager
 * is built lazily under a lock and serves both generatedComponent and onCreateBase, and onDestroy
 * clears the holder that onCreateBase set.
 */
package mt.io.syncforicloud.activities;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.content.ContextCompat;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.sync.ActivityInjector;
import app.sync.ScaffoldContent;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoBackupOnboardingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int STABILITY;

    public SavedStateHandleHolder stateHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public PhotoBackupOnboardingActivity() {
        // Added in the constructor so the injector is registered before super.onCreate makes the
        // context available. This activity passes id 4, while the upload queue activity passes 5.
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs super.onCreate and fills the state holder before the screen below is built.
        onCreateBase(savedInstanceState);

        // True when any media-read grant applies: images or video on API 33 and up, user-selected
        // media on 34 and up, or READ_EXTERNAL_STORAGE on any level. For example, on API 34 with
        // only a partial photo selection, the second clause makes it true.
        final boolean havePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED)
                        ||  ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // The screen reads the grant only in onCreate, so an answer recreates the activity.
        final ActivityResultLauncher<String[]> pickActivityLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> recreate()
                );

        // Asks for the same media permissions that count as granted above.
        final Function0<Unit> lambdaHolder = () -> {
            // The newest level is checked first, so API 34 and up also requests the user-selected
            // permission. API 33 asks for images and video only, and older levels for external
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pickActivityLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickActivityLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
            } else {
                pickActivityLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
            return Unit.INSTANCE;
        };

        final ScaffoldContent composable = new ScaffoldContent(havePermission, lambdaHolder, 1);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(1222768364, true, composable));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = stateHolder;
        // The holder is null when the application is not a GeneratedComponentManager, because
        // onCreateBase then never assigns it.
        if (holder != null) {
            holder.clear();
        }
    }

    // Created lazily with double-checked locking
    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips the lock once the manager exists. The field is volatile, so
        // another thread sees the manager only after it is fully built.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    // Hands the creation extras to the state holder when the application provides components
    public final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment sits inside the condition, so stateHolder is set only for a
        // GeneratedComponentManager application. Extras are stored only while the holder reports
        // isInvalid().
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
