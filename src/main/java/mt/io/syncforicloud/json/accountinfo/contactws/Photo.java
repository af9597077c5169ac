/*
 * Describes a contact's picture by url, signature and an optional Crop, all of which can be null.
 * Contact.getPhoto leads here, and getCrop leads on to the rectangle.
 */
package mt.io.syncforicloud.json.accountinfo.contactws;

public final class Photo {
    public static final int $stable = 8;
    private Crop crop;
    /**
     * The signature is held as opaque text; this class neither computes it nor checks it.
     */
    private String signature;
    private String url;

    public final Crop getCrop() {
        return this.crop;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCrop(Crop crop) {
        this.crop = crop;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
