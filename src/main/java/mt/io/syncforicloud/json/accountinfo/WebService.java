/*
 * Describes one service entry by its status and url, both kept as plain text. WebServices uses
 * this shape for its geows, mail, notes, reminders and settings entries.
 */
package mt.io.syncforicloud.json.accountinfo;

public final class WebService {
    public static final int $stable = 8;
    private String status;
    private String url;

    public final String getStatus() {
        return this.status;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
