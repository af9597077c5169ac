/*
 * Keeps the state of a share, namely its shared items, name and link, as public mutable fields.
 */
package mt.io.syncforicloud.viewmodels.FileShare;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import kotlin.collections.MapsKt;

import app.repository.UploadListRepository;

public final class FileShareViewModel extends ViewModel {

    public Map sharedItems;
    public String shareName;
    public String shareLink;

    public FileShareViewModel(UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        // The starting map from MapsKt.emptyMap is read-only, so sharedItems is filled by
        // assigning a new map rather than by calling put.
        this.sharedItems = MapsKt.emptyMap();
        this.shareName = "";
        this.shareLink = "";
    }

}
