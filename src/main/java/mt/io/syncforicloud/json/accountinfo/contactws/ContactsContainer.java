/*
 * Bundles a list of Contact entries with a meCardId string. Nothing here ties meCardId to any
 * contact's contactId, so callers match the two themselves.
 */
package mt.io.syncforicloud.json.accountinfo.contactws;

import java.util.ArrayList;

public final class ContactsContainer {
    public static final int $stable = 8;
    private ArrayList<Contact> contacts;
    private String meCardId;

    /**
     * Returns the stored list itself, so edits made through it change this container. It returns
     * null until setContacts has run.
     */
    public final ArrayList<Contact> getContacts() {
        return this.contacts;
    }

    public final String getMeCardId() {
        return this.meCardId;
    }

    public final void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public final void setMeCardId(String meCardId) {
        this.meCardId = meCardId;
    }
}
