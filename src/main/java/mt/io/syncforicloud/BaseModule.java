/*
 * Combines Hilt's ViewModelComponent with the entry point for view-model maps, which
 * ServiceComponent implements.
 */
package mt.io.syncforicloud;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseModule implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
