/*
 * Holds an account's web-service descriptions and technical info as public fields that start null;
 * the constructor takes a saved-state handle but keeps nothing from it.
 */
package mt.io.syncforicloud.viewmodels.FileShare;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import mt.io.syncforicloud.json.Webservices;
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo;

public final class FileShareAccountInfoViewModel extends ViewModel {

    public Webservices accountServices;
    public AccountTechnicalInfo accountTechnicalInfo;

    public FileShareAccountInfoViewModel(SavedStateHandle savedStateHandle) {
        super();
    }
}
