/*
 * Plain mutable holder for four quota values, each kept as an unparsed String; setters store
 * whatever they are given, including null, and getters return it unchanged, so any conversion to
 * booleans or numbers falls to the caller.
 */
package mt.io.syncforicloud.json.accountinfo.storageinfo;

public final class QuotaStatus {

  public static final int $stable = 8;

  /**
   * All four fields start as null until their setter runs.
   */
  private String almostfull;

  private String haveMaxQuotaTier;

  private String overQuota;

  private String paidQuota;

  public final String getAlmostfull() {
    return this.almostfull;
  }

  public final String getHaveMaxQuotaTier() {
    return this.haveMaxQuotaTier;
  }

  public final String getOverQuota() {
    return this.overQuota;
  }

  public final String getPaidQuota() {
    return this.paidQuota;
  }

  public final void setAlmostfull(String almostfull) {
    this.almostfull = almostfull;
  }

  public final void setHaveMaxQuotaTier(String haveMaxQuotaTier) {
    this.haveMaxQuotaTier = haveMaxQuotaTier;
  }

  public final void setOverQuota(String overQuota) {
    this.overQuota = overQuota;
  }

  public final void setPaidQuota(String paidQuota) {
    this.paidQuota = paidQuota;
  }

}
