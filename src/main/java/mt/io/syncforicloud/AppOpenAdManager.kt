package mt.io.syncforicloud

/**
 * Keeps the app-open ad. Ads come through the plain Mobile Ads stand-in, which never loads one, so
 * there is nothing to show when an activity starts.
 */
class AppOpenAdManager
