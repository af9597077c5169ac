/*
 * Builds one LiveData of upload-list rows with status 1 per view model, drawn through Room from
 * the repository's DAO.
 */
package mt.io.syncforicloud.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.room.RoomSQLiteQuery;

import java.util.List;

import app.database.dao.BackupDao;
import app.database.dao.UploadQueryCallable;
import app.entity.UploadListEntity;

import app.repository.UploadListRepository;

public final class FileUploadViewModel extends ViewModel {
    // The uploads in progress, for the screen to observe.
    public final LiveData<List<UploadListEntity>> inProgress;

    public FileUploadViewModel(UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        BackupDao dao = uploadListRepository.getDao();
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = 1", 0);
        // Room reruns the query whenever the uploadlist table changes while the LiveData is
        // observed; false means the query runs outside a transaction.
        this.inProgress = dao.database.getInvalidationTracker().createLiveData(new String[]{"uploadlist"}, false, new UploadQueryCallable(dao, acquire, 1));
    }
}
