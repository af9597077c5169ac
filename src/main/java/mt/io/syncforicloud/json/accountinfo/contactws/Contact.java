/*
 * Holds one contact entry: its id, etag and first name, two flag-like values kept as text, and an
 * optional Photo that carries its own crop. Instances are gathered in the list held by
 * ContactsContainer, and every property stays null until it is set.
 */
package mt.io.syncforicloud.json.accountinfo.contactws;

public final class Contact {
    public static final int $stable = 8;
    private String contactId;
    /**
     * The etag is stored and returned verbatim; nothing in this class compares or updates it.
     */
    private String etag;
    private String firstName;
    private String isCompany;
    private String isGuardianApproved;
    private Photo photo;

    public final String getContactId() {
        return this.contactId;
    }

    public final String getEtag() {
        return this.etag;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final Photo getPhoto() {
        return this.photo;
    }

    /**
     * isCompany and isGuardianApproved return a String, not a boolean. Their setters drop the
     * prefix and are named setCompany and setGuardianApproved.
     */
    public final String isCompany() {
        return this.isCompany;
    }

    public final String isGuardianApproved() {
        return this.isGuardianApproved;
    }

    public final void setCompany(String isCompany) {
        this.isCompany = isCompany;
    }

    public final void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setGuardianApproved(String isGuardianApproved) {
        this.isGuardianApproved = isGuardianApproved;
    }

    public final void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
