/*
 * Gives the reply's storageUsageInfo section a type with no fields.
 */
package mt.io.syncforicloud.json.accountinfo.storageinfo;

/**
 * The storageUsageInfo section of the storage reply. Nothing reads its values, so none are kept.
 */
public final class StorageUsageInfo {

  public static final int $stable = 0;

}
