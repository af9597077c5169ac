/*
 * Holds the files-list screen's state: its repositories, UI state, settings, account data, a
 * loading flag and text fields for search, sort and folder. Its one derived value is photoItems, a
 * live list of photoitem rows whose record type matches CPLMaster, which Room queries again
 * whenever the photoitem table changes.
 */
package mt.io.syncforicloud.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import database.SqlQuery;
import database.TrackingLiveData;

import java.util.Map;

import mt.io.syncforicloud.json.AccountServices;
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo;

import dao.PhotoItemQueryCallable;
import dao.PhotosDaoImpl;

import app.repository.PhotosRepository;
import app.repository.UploadListRepository;

import state.FilesListSettings;
import state.FilesListUiState;

public final class FilesListViewModel extends ViewModel {

    public final PhotosRepository photosRepository;
    public final UploadListRepository uploadListRepository;
    public FilesListUiState uiState;
    public FilesListSettings settings;
    public AccountServices accountServices;
    public AccountTechnicalInfo accountTechnicalInfo;
    public boolean isLoading;
    public final TrackingLiveData photoItems;
    public Map cachedMap;
    public String searchQuery;
    public String sortOrder;
    public String currentFolder;

    public FilesListViewModel(PhotosRepository photosRepository, UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        this.photosRepository = photosRepository;
        this.uploadListRepository = uploadListRepository;
        // The cast requires the repository's dao to be a PhotosDaoImpl, and the constructor fails
        // otherwise.
        PhotosDaoImpl dao = (PhotosDaoImpl) this.photosRepository.dao;
        // LIKE without wildcards matches 'CPLMaster' in full, but SQLite compares ASCII letters
        // case-insensitively. Rows are sorted ascending by the added date found through the
        // subquery, whose asset rows point at the outer master row by name.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM photoitem AS master WHERE [photoitem/record_type] LIKE 'CPLMaster' ORDER BY (SELECT [addeddate/value] FROM photoitem WHERE [mastervalue/record_name] LIKE master.[photoitem/record_name] ) ASC");
        // Because only the photoitem table is watched, changes to other tables do not refresh
        // photoItems.
        this.photoItems = dao.database.invalidationTracker.createLiveData(new String[]{"photoitem"}, new PhotoItemQueryCallable(dao, acquire, 0));
        this.cachedMap = collections.EmptyMaps.INSTANCE;
        // searchQuery and sortOrder start empty and currentFolder starts as FILES, so none of them
        // is null before the screen writes to it.
        this.searchQuery = "";
        this.sortOrder = "";
        this.currentFolder = "FILES";
    }

}
