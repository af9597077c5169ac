package mt.io.syncforicloud;

import screens.ContentInjector;
import screens.HostInjector;

/**
 * It adds no members; a concrete subclass must implement every listed interface.
 */
public abstract class BaseComponent implements y3.a_2, y3.g_2, C3.a_2, screens.ActivityInjector, screens.ScreenInjector, screens.ViewInjector, screens.PageInjector, ContentInjector, HostInjector, features.FeatureInjector {
}
