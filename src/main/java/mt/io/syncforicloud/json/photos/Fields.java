/*
 * Bundles five references for one photo item, a FilenameEnc, an ItemType, a MasterRef, a ThumbRes
 * and an OriginalRes, each behind a plain getter and setter. No field is checked or derived from
 * another; every one starts null and each setter replaces the stored reference outright.
 */
package mt.io.syncforicloud.json.photos;

import mt.io.syncforicloud.json.photos.fields.FilenameEnc;
import mt.io.syncforicloud.json.photos.fields.ItemType;
import mt.io.syncforicloud.json.photos.fields.original.OriginalRes;
import mt.io.syncforicloud.json.photos.fields.thumb.ThumbRes;

public final class Fields {

  public static final int $stable = 8;

  private FilenameEnc filenameEnc;

  private ItemType itemType;

  private MasterRef masterRef;

  /**
   * resJPEGThumbRes and resOriginalRes use different types, so one cannot be assigned to the
   * other.
   */
  private ThumbRes resJPEGThumbRes;

  private OriginalRes resOriginalRes;

  public final FilenameEnc getFilenameEnc() {
    return this.filenameEnc;
  }

  public final ItemType getItemType() {
    return this.itemType;
  }

  public final MasterRef getMasterRef() {
    return this.masterRef;
  }

  public final ThumbRes getResJPEGThumbRes() {
    return this.resJPEGThumbRes;
  }

  public final OriginalRes getResOriginalRes() {
    return this.resOriginalRes;
  }

  public final void setFilenameEnc(FilenameEnc filenameEnc) {
    this.filenameEnc = filenameEnc;
  }

  public final void setItemType(ItemType itemType) {
    this.itemType = itemType;
  }

  public final void setMasterRef(MasterRef masterRef) {
    this.masterRef = masterRef;
  }

  public final void setResJPEGThumbRes(ThumbRes thumbRes) {
    this.resJPEGThumbRes = thumbRes;
  }

  public final void setResOriginalRes(OriginalRes originalRes) {
    this.resOriginalRes = originalRes;
  }

}
