/*
 * Holds an array of PhotoLookupRecord; the array itself is passed through, not copied, and may be
 * null or empty.
 */
package mt.io.syncforicloud.json.photolookup;

public final class PhotoLookupRecords {

  public static final int $stable = 8;

  private PhotoLookupRecord[] records;

  public final PhotoLookupRecord[] getRecords() {
    return this.records;
  }

  public final void setRecords(PhotoLookupRecord[] records) {
    this.records = records;
  }

}
