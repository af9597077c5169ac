/*
 * Carries the identity and status details of one account as fifteen String properties. Each is
 * held exactly as given, through a plain getter and setter, with no validation, parsing or
 * defaults. The object is reached through AccountTechnicalInfo.getDsInfo, and any property reads
 * null until it is set.
 */
package mt.io.syncforicloud.json.accountinfo;

public final class DsInfo {
    public static final int $stable = 8;

    /**
     * This value is separate from dsid below, and the two are stored and returned independently.
     * Its accessors use the capitalised form getADsID and setADsID, so search for it by that
     * spelling.
     */
    private String aDsID;
    private String appleId;
    private String countryCode;
    private String dsid;
    private String firstName;
    private String fullName;
    /**
     * hsaEnabled, hsaVersion, isPaidDeveloper and primaryEmailVerified hold flag-like or
     * number-like values as raw text. Callers must compare or parse them, and a null here means
     * the value was never set.
     */
    private String hsaEnabled;
    private String hsaVersion;
    private String isPaidDeveloper;
    private String lastName;
    private String locale;
    private String primaryEmail;
    private String primaryEmailVerified;
    /**
     * The status code is text as well, so comparing it with a number needs an explicit parse, and
     * that parse fails on null or on non-numeric text.
     */
    private String statusCode;
    private String statusMessage;

    public final String getADsID() {
        return this.aDsID;
    }

    public final String getAppleId() {
        return this.appleId;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getDsid() {
        return this.dsid;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getHsaEnabled() {
        return this.hsaEnabled;
    }

    public final String getHsaVersion() {
        return this.hsaVersion;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final String getPrimaryEmail() {
        return this.primaryEmail;
    }

    public final String getPrimaryEmailVerified() {
        return this.primaryEmailVerified;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    /**
     * This reader breaks the get-prefix pattern and returns a String, not a boolean. Its matching
     * setter drops the prefix and is named setPaidDeveloper.
     */
    public final String isPaidDeveloper() {
        return this.isPaidDeveloper;
    }

    public final void setADsID(String aDsID) {
        this.aDsID = aDsID;
    }

    public final void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final void setHsaEnabled(String hsaEnabled) {
        this.hsaEnabled = hsaEnabled;
    }

    public final void setHsaVersion(String hsaVersion) {
        this.hsaVersion = hsaVersion;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final void setPaidDeveloper(String isPaidDeveloper) {
        this.isPaidDeveloper = isPaidDeveloper;
    }

    public final void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public final void setPrimaryEmailVerified(String primaryEmailVerified) {
        this.primaryEmailVerified = primaryEmailVerified;
    }

    public final void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public final void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
