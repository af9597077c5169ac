/*
 * Wraps one PhotoLookupFields instance; the field starts null and the getter returns the same
 * reference the setter stored.
 */
package mt.io.syncforicloud.json.photolookup;

public final class PhotoLookupRecord {

  public static final int $stable = 8;

  private PhotoLookupFields fields;

  public final PhotoLookupFields getFields() {
    return this.fields;
  }

  public final void setFields(PhotoLookupFields photoLookupFields) {
    this.fields = photoLookupFields;
  }

}
