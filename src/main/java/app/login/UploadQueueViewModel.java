/*
 * Holds three LiveData lists of upload entries, which the upload queue screen observes: all rows,
 * completed rows and failed rows. Each field stays null until assigned.
 */
package app.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import app.entity.UploadListEntity;
import java.util.List;

/**
 * The upload queue screen's view model: the whole of table uploadlist and its completed and failed
 * entries, set by ViewModelProvider (id 6).
 */
public final class UploadQueueViewModel extends ViewModel {
    public LiveData<List<UploadListEntity>> uploads;
    public LiveData<List<UploadListEntity>> completed;
    public LiveData<List<UploadListEntity>> failed;
}
