/*
 * Groups one QuotaStatus, a list of StorageUsageByMedia entries and one StorageUsageInfo into a
 * mutable object; every field starts null and its setter replaces it wholesale.
 */
package mt.io.syncforicloud.json.accountinfo.storageinfo;

import java.util.ArrayList;

public final class StorageInfoContainer {

  public static final int $stable = 8;

  private QuotaStatus quotaStatus;

  /**
   * The getter hands out this same list, not a copy, so a caller that adds or removes entries
   * changes the container; the list may be null or empty.
   */
  private ArrayList<StorageUsageByMedia> storageUsageByMedia;

  private StorageUsageInfo storageUsageInfo;

  public final QuotaStatus getQuotaStatus() {
    return this.quotaStatus;
  }

  public final ArrayList<StorageUsageByMedia> getStorageUsageByMedia() {
    return this.storageUsageByMedia;
  }

  public final StorageUsageInfo getStorageUsageInfo() {
    return this.storageUsageInfo;
  }

  public final void setQuotaStatus(QuotaStatus quotaStatus) {
    this.quotaStatus = quotaStatus;
  }

  public final void setStorageUsageByMedia(
    ArrayList<StorageUsageByMedia> storageUsageByMedia) {
    this.storageUsageByMedia = storageUsageByMedia;
  }

  public final void setStorageUsageInfo(StorageUsageInfo storageUsageInfo) {
    this.storageUsageInfo = storageUsageInfo;
  }

}
