/*
 * Mutable holder for one media entry: a key, a display label and colour, and a byte count, all
 * kept as Strings with no checks and null until set.
 */
package mt.io.syncforicloud.json.accountinfo.storageinfo;

public final class StorageUsageByMedia {

  public static final int $stable = 8;

  private String displayColor;

  private String displayLabel;

  private String mediaKey;

  /**
   * Kept as text, not a number, so callers must parse it themselves and handle null or non-numeric
   * values.
   */
  private String usageInBytes;

  public final String getDisplayColor() {
    return this.displayColor;
  }

  public final String getDisplayLabel() {
    return this.displayLabel;
  }

  public final String getMediaKey() {
    return this.mediaKey;
  }

  public final String getUsageInBytes() {
    return this.usageInBytes;
  }

  public final void setDisplayColor(String displayColor) {
    this.displayColor = displayColor;
  }

  public final void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public final void setMediaKey(String mediaKey) {
    this.mediaKey = mediaKey;
  }

  public final void setUsageInBytes(String usageInBytes) {
    this.usageInBytes = usageInBytes;
  }

}
