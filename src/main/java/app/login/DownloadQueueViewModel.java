/*
 * Holds three LiveData lists of download entries, one per queue tab, which the queue screen
 * observes. Each field stays null until it is assigned.
 */
package app.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import app.entity.DownloadListEntity;
import java.util.List;

/**
 * The download queue screen's view model: the entries of table downloadqueue by status, set by
 * ViewModelProvider (id 0).
 */
public final class DownloadQueueViewModel extends ViewModel {
    public LiveData<List<DownloadListEntity>> inProgress;
    public LiveData<List<DownloadListEntity>> completed;
    public LiveData<List<DownloadListEntity>> failed;
}
