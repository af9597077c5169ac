/*
 * Holds one account record in five mutable properties, each read and written through a plain
 * getter and setter with no checks or conversion. Two properties nest further holders: DsInfo for
 * identity details and WebServices for per-service entries. Callers walk from here to webservices
 * and then to one service to reach an entry. There is no constructor logic, so every property
 * reads null until its setter runs.
 */
package mt.io.syncforicloud.json.accountinfo;

public final class AccountTechnicalInfo {
    public static final int $stable = 8;

    private DsInfo dsInfo;
    /**
     * Flag-like values here are kept as text, so callers compare strings and handle null rather
     * than test a boolean.
     */
    private String hasMinimumDeviceForPhotosWeb;
    private String hsaChallengeRequired;
    private String hsaTrustedBrowser;
    private WebServices webservices;

    public final DsInfo getDsInfo() {
        return this.dsInfo;
    }

    public final String getHasMinimumDeviceForPhotosWeb() {
        return this.hasMinimumDeviceForPhotosWeb;
    }

    public final String getHsaChallengeRequired() {
        return this.hsaChallengeRequired;
    }

    public final String getHsaTrustedBrowser() {
        return this.hsaTrustedBrowser;
    }

    public final WebServices getWebservices() {
        return this.webservices;
    }

    public final void setDsInfo(DsInfo dsInfo) {
        this.dsInfo = dsInfo;
    }

    public final void setHasMinimumDeviceForPhotosWeb(String hasMinimumDeviceForPhotosWeb) {
        this.hasMinimumDeviceForPhotosWeb = hasMinimumDeviceForPhotosWeb;
    }

    public final void setHsaChallengeRequired(String hsaChallengeRequired) {
        this.hsaChallengeRequired = hsaChallengeRequired;
    }

    public final void setHsaTrustedBrowser(String hsaTrustedBrowser) {
        this.hsaTrustedBrowser = hsaTrustedBrowser;
    }

    public final void setWebservices(WebServices webservices) {
        this.webservices = webservices;
    }
}
