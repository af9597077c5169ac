/*
 * Gives a rectangle for a contact Photo as x, y, width and height, all stored as text.
 */
package mt.io.syncforicloud.json.accountinfo.contactws;

public final class Crop {
    public static final int $stable = 8;
    /**
     * No numeric parsing happens here. Callers must convert each value before doing arithmetic
     * with it, and must handle null or non-numeric text themselves.
     */
    private String height;
    private String width;
    private String x;
    private String y;

    public final String getHeight() {
        return this.height;
    }

    public final String getWidth() {
        return this.width;
    }

    public final String getX() {
        return this.x;
    }

    public final String getY() {
        return this.y;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final void setWidth(String width) {
        this.width = width;
    }

    public final void setX(String x) {
        this.x = x;
    }

    public final void setY(String y) {
        this.y = y;
    }
}
