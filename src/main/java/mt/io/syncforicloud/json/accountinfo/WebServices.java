/*
 * Groups the per-service entries of an account under one holder, reached through
 * AccountTechnicalInfo.getWebservices. Five entries (geows, mail, notes, reminders and settings)
 * share the plain WebService status-and-url shape. The other fourteen each have a dedicated type
 * from the webservices package. Every entry is an independent, nullable reference with a plain
 * getter and setter, and nothing links one entry to another. A caller must null-check the entry it
 * needs before reading from it.
 */
package mt.io.syncforicloud.json.accountinfo;

import mt.io.syncforicloud.json.webservices.Account;
import mt.io.syncforicloud.json.webservices.Archivews;
import mt.io.syncforicloud.json.webservices.Calendar;
import mt.io.syncforicloud.json.webservices.Ckdatabasews;
import mt.io.syncforicloud.json.webservices.Ckdeviceservice;
import mt.io.syncforicloud.json.webservices.Cksharews;
import mt.io.syncforicloud.json.webservices.Contacts;
import mt.io.syncforicloud.json.webservices.Docws;
import mt.io.syncforicloud.json.webservices.Drivews;
import mt.io.syncforicloud.json.webservices.Findme;
import mt.io.syncforicloud.json.webservices.Ireporter;
import mt.io.syncforicloud.json.webservices.Photos;
import mt.io.syncforicloud.json.webservices.PhotosUpload;
import mt.io.syncforicloud.json.webservices.UploadImagews;

public final class WebServices {
    public static final int $stable = 8;
    /**
     * From here on, most entries use a dedicated type whose inner structure lives in its own
     * class. This holder only stores the reference and hands it back.
     */
    private Account account;
    private Archivews archivews;
    private Calendar calendar;
    private Ckdatabasews ckdatabasews;
    private Ckdeviceservice ckdeviceservice;
    private Cksharews cksharews;
    private Contacts contacts;
    private Docws docws;
    private Drivews drivews;
    private Findme findme;
    /**
     * geows uses the generic WebService, as do mail, notes, reminders and settings. Giving one of
     * them a dedicated type means changing the field, getter and setter types together.
     */
    private WebService geows;
    private Ireporter ireporter;
    private WebService mail;
    private WebService notes;
    private Photos photos;
    /**
     * Accessor names mirror the field spelling exactly, as in getPhotosupload, getUploadimagews
     * and getCkdatabasews, so look them up by the field's lower-case form rather than by camel
     * case.
     */
    private PhotosUpload photosupload;
    private WebService reminders;
    private WebService settings;
    private UploadImagews uploadimagews;

    public final Account getAccount() {
        return this.account;
    }

    public final Archivews getArchivews() {
        return this.archivews;
    }

    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final Ckdatabasews getCkdatabasews() {
        return this.ckdatabasews;
    }

    public final Ckdeviceservice getCkdeviceservice() {
        return this.ckdeviceservice;
    }

    public final Cksharews getCksharews() {
        return this.cksharews;
    }

    public final Contacts getContacts() {
        return this.contacts;
    }

    public final Docws getDocws() {
        return this.docws;
    }

    public final Drivews getDrivews() {
        return this.drivews;
    }

    public final Findme getFindme() {
        return this.findme;
    }

    public final WebService getGeows() {
        return this.geows;
    }

    public final Ireporter getIreporter() {
        return this.ireporter;
    }

    public final WebService getMail() {
        return this.mail;
    }

    public final WebService getNotes() {
        return this.notes;
    }

    public final Photos getPhotos() {
        return this.photos;
    }

    public final PhotosUpload getPhotosupload() {
        return this.photosupload;
    }

    public final WebService getReminders() {
        return this.reminders;
    }

    public final WebService getSettings() {
        return this.settings;
    }

    public final UploadImagews getUploadimagews() {
        return this.uploadimagews;
    }

    /**
     * Setters store the passed reference without copying it, so later changes the caller makes to
     * that object show through this holder. Passing null clears the entry.
     */
    public final void setAccount(Account account) {
        this.account = account;
    }

    public final void setArchivews(Archivews archivews) {
        this.archivews = archivews;
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public final void setCkdatabasews(Ckdatabasews ckdatabasews) {
        this.ckdatabasews = ckdatabasews;
    }

    public final void setCkdeviceservice(Ckdeviceservice ckdeviceservice) {
        this.ckdeviceservice = ckdeviceservice;
    }

    public final void setCksharews(Cksharews cksharews) {
        this.cksharews = cksharews;
    }

    public final void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public final void setDocws(Docws docws) {
        this.docws = docws;
    }

    public final void setDrivews(Drivews drivews) {
        this.drivews = drivews;
    }

    public final void setFindme(Findme findme) {
        this.findme = findme;
    }

    public final void setGeows(WebService geows) {
        this.geows = geows;
    }

    public final void setIreporter(Ireporter ireporter) {
        this.ireporter = ireporter;
    }

    public final void setMail(WebService mail) {
        this.mail = mail;
    }

    public final void setNotes(WebService notes) {
        this.notes = notes;
    }

    public final void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public final void setPhotosupload(PhotosUpload photosupload) {
        this.photosupload = photosupload;
    }

    public final void setReminders(WebService reminders) {
        this.reminders = reminders;
    }

    public final void setSettings(WebService settings) {
        this.settings = settings;
    }

    public final void setUploadimagews(UploadImagews uploadimagews) {
        this.uploadimagews = uploadimagews;
    }
}
