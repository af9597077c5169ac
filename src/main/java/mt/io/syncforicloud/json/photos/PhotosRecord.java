/*
 * Carries an array of PhotoItem; getter and setter pass the same array reference through, which
 * may be null.
 */
package mt.io.syncforicloud.json.photos;

public final class PhotosRecord {

  public static final int $stable = 8;

  private PhotoItem[] records;

  public final PhotoItem[] getRecords() {
    return this.records;
  }

  public final void setRecords(PhotoItem[] records) {
    this.records = records;
  }

}
