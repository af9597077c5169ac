/*
 * Declares an abstract activity-level component type with no members of its own. It combines the
 * Hilt view-model factory entry points, Hilt's ActivityComponent and seven feature component
 * interfaces, among them the download and upload queues. Everything it offers comes from those
 * interfaces.
 */
package mt.io.syncforicloud;

import app.fileshare.FileshareComponent;
import app.sync.FilesListComponent;
import app.sync.DownloadQueueComponent;
import app.sync.FileActivityComponent;
import app.sync.InitialChecksComponent;
import app.sync.PhotoBackupOnboardingComponent;
import app.sync.UploadQueueComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseComponent implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, DownloadQueueComponent, FileActivityComponent, FilesListComponent, InitialChecksComponent, PhotoBackupOnboardingComponent, UploadQueueComponent, FileshareComponent, dagger.hilt.android.components.ActivityComponent {
}
