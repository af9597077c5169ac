package mt.io.syncforicloud.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import database.SqlQuery;

import dao.UploadListDaoImpl;
import dao.UploadListQueryCallable;

import repository.UploadListRepository;

public final class FileUploadViewModel extends ViewModel {
    public FileUploadViewModel(UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        UploadListDaoImpl dao = (UploadListDaoImpl) uploadListRepository.dao;
        // Selects only rows whose status is 1. The other upload view model watches statuses 3 and
        // -1.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM uploadlist WHERE status = 1");
        // The created live data is not kept
        dao.database.invalidationTracker.createLiveData(new String[]{"uploadlist"}, new UploadListQueryCallable(dao, acquire, 1));
    }
}
