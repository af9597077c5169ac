package mt.io.syncforicloud.viewmodels.FileShare;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import mt.io.syncforicloud.json.AccountServices;
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo;

public final class FileShareAccountInfoViewModel extends ViewModel {

    public AccountServices accountServices;
    public AccountTechnicalInfo accountTechnicalInfo;

    /**
     * Both account fields start null, because the constructor assigns nothing and ignores the
     * saved state handle.
     */
    public FileShareAccountInfoViewModel(SavedStateHandle savedStateHandle) {
        super();
    }
}
