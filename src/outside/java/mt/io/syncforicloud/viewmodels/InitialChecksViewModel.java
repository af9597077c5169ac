/*
 * Keeps the photo and upload-list repositories given at construction, plus a mutable state field;
 * the SavedStateHandle argument is accepted but never stored.
 */
package mt.io.syncforicloud.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.repository.PhotosRepository;
import app.repository.UploadListRepository;

import state.InitialChecksState;

/**
 * Only stores both repositories. state has no initial value, so readers must handle null.
 */
public final class InitialChecksViewModel extends ViewModel {

    public final PhotosRepository photosRepository;
    public final UploadListRepository uploadListRepository;
    /**
     * Public and non-final, so other code assigns it directly; nothing in this class ever writes
     * it.
     */
    public InitialChecksState state;

    public InitialChecksViewModel(PhotosRepository photosRepository, UploadListRepository uploadListRepository, SavedStateHandle savedStateHandle) {
        super();
        this.photosRepository = photosRepository;
        this.uploadListRepository = uploadListRepository;
    }

}
