/*
 * Context-available listener that performs one-time setup for a specific activity, chosen by kind.
 * For most kinds it checks and sets the activity's flag and then casts its generated component to
 * the matching per-activity component type. Kind 2 also pulls three repositories from the
 * AppComponent providers into FilesListActivity fields. Kind 6 performs no injection and instead
 * installs the AppCompat view factory and restores delegate state. ActivityBase registers
 * instances of this class in its constructor.
 */
package app.sync;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.fileshare.FileshareComponent;
import app.repository.PhotoBackupAuditRepository;
import app.repository.PhotoBackupListRepository;
import app.repository.UploadListRepository;
import mt.io.syncforicloud.ActivityComponent;
import mt.io.syncforicloud.AppComponent;
import mt.io.syncforicloud.activities.DownloadQueueActivity;
import mt.io.syncforicloud.activities.FileActivity;
import mt.io.syncforicloud.activities.FilesListActivity;
import mt.io.syncforicloud.activities.InitialChecksActivity;
import mt.io.syncforicloud.activities.PhotoBackupOnboardingActivity;
import mt.io.syncforicloud.activities.UploadQueueActivity;
import mt.io.syncforicloud.activities.fileShare.FileshareToDriveActivity;

public final class ActivityInjector implements OnContextAvailableListener {
    public final int kind;
    public final AppCompatActivity activity;

    /**
     * The activity must be the class that the switch expects for this kind; otherwise the cast
     * inside onContextAvailable throws ClassCastException.
     */
    public ActivityInjector(AppCompatActivity fileActivity, int i) {
        this.kind = i;
        this.activity = fileActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                DownloadQueueActivity downloadQueueActivity = (DownloadQueueActivity) this.activity;
                if (!downloadQueueActivity.injected) {
                    // The flag is set before the component lookup; the cast that follows has no
                    // effect beyond failing with ClassCastException when the component has a
                    // different type.
                    downloadQueueActivity.injected = true;
                    ((DownloadQueueComponent) downloadQueueActivity.generatedComponent()).getClass();
                }
                return;
            case 1:
                FileActivity fileActivity = (FileActivity) this.activity;
                if (!fileActivity.injected) {
                    fileActivity.injected = true;
                    ((FileActivityComponent) fileActivity.generatedComponent()).getClass();
                }
                return;
            case 2:
                FilesListActivity filesListActivity = (FilesListActivity) this.activity;
                if (!filesListActivity.injected) {
                    filesListActivity.injected = true;
                    // generatedComponent() must return an object that casts both to FilesListComponent and to
                    // ActivityComponent.
                    AppComponent appComponent = ((ActivityComponent) ((FilesListComponent) filesListActivity.generatedComponent())).appComponent;
                    // Each provider's get() supplies the instance, which is cast to the field's
                    // repository type.
                    filesListActivity.uploadListRepository = (UploadListRepository) appComponent.uploadListRepositoryProvider.get();
                    filesListActivity.photoBackupAuditRepository = (PhotoBackupAuditRepository) appComponent.photoBackupAuditRepositoryProvider.get();
                    filesListActivity.photoBackupListRepository = (PhotoBackupListRepository) appComponent.photoBackupListRepositoryProvider.get();
                }
                return;
            case 3:
                InitialChecksActivity initialChecksActivity = (InitialChecksActivity) this.activity;
                if (!initialChecksActivity.injected) {
                    initialChecksActivity.injected = true;
                    ((InitialChecksComponent) initialChecksActivity.generatedComponent()).getClass();
                }
                return;
            case 4:
                PhotoBackupOnboardingActivity photoBackupOnboardingActivity = (PhotoBackupOnboardingActivity) this.activity;
                if (!photoBackupOnboardingActivity.injected) {
                    photoBackupOnboardingActivity.injected = true;
                    ((PhotoBackupOnboardingComponent) photoBackupOnboardingActivity.generatedComponent()).getClass();
                }
                return;
            case 5:
                UploadQueueActivity uploadQueueActivity = (UploadQueueActivity) this.activity;
                if (!uploadQueueActivity.injected) {
                    uploadQueueActivity.injected = true;
                    ((UploadQueueComponent) uploadQueueActivity.generatedComponent()).getClass();
                }
                return;
            case 6:
                // Kind 6 is not tied to any injected flag, so it repeats every time the context
                // becomes available.
                AppCompatActivity appCompatActivity = this.activity;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                delegate.installViewFactory();
                // consumeRestoredStateForKey returns the bundle saved under "androidx:appcompat"
                // only once and returns null when there is none, so the delegate starts fresh on a
                // first launch.
                delegate.onCreate(appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
            default:
                // Covers every kind other than 0 to 6, and uses the activity's initialized flag in
                // place of injected.
                FileshareToDriveActivity fileshareToDriveActivity = (FileshareToDriveActivity) this.activity;
                if (!fileshareToDriveActivity.initialized) {
                    fileshareToDriveActivity.initialized = true;
                    ((FileshareComponent) fileshareToDriveActivity.generatedComponent()).getClass();
                }
                return;
        }
    }
}
