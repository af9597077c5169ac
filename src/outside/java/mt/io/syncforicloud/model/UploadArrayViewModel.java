/*
 * Exposes two live lists of upload-list rows from the repository's DAO, one for status 3 and one
 * for status -1, each refreshed when the uploadlist table changes.
 */
package mt.io.syncforicloud.model;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import database.SqlQuery;
import database.TrackingLiveData;

import dao.UploadListDaoImpl;
import dao.UploadListQueryCallable;

import app.repository.UploadListRepository;

public final class UploadArrayViewModel extends ViewModel {
    public final UploadListRepository uploadListRepository;
    public final TrackingLiveData pendingUploads;
    public final TrackingLiveData failedUploads;

    public UploadArrayViewModel(UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        this.uploadListRepository = uploadListRepository;
        // The cast requires the repository's dao to be an UploadListDaoImpl; any other
        // implementation fails here with ClassCastException.
        UploadListDaoImpl daoPending = (UploadListDaoImpl) this.uploadListRepository.dao;
        SqlQuery acquirePending = SqlQuery.acquire(0, "SELECT * FROM uploadlist WHERE status = 3");
        // The last argument, 0 here and 2 below, is passed to UploadListQueryCallable as it
        // stands; the two queries differ only in their status filter.
        this.pendingUploads = daoPending.database.invalidationTracker.createLiveData(new String[]{"uploadlist"}, new UploadListQueryCallable(daoPending, acquirePending, 0));
        UploadListDaoImpl daoFailed = (UploadListDaoImpl) this.uploadListRepository.dao;
        SqlQuery acquireFailed = SqlQuery.acquire(0, "SELECT * FROM uploadlist WHERE status = -1");
        this.failedUploads = daoFailed.database.invalidationTracker.createLiveData(new String[]{"uploadlist"}, new UploadListQueryCallable(daoFailed, acquireFailed, 2));
    }
}
