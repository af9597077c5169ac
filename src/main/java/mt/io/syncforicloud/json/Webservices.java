/*
 * Groups fourteen service-description objects from the json.webservices package into one mutable
 * holder. Each field is reached only through its own getter and setter pair, with no logic between
 * them, so a caller fills whichever entries it has and reads them back later. No field is set at
 * construction, and nothing ties one field to another.
 */
package mt.io.syncforicloud.json;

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

public final class Webservices {
    /**
     * Each field starts as null, so until its setter runs the matching getter returns null, and
     * callers must be ready for that.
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
    private Ireporter ireporter;
    private Photos photos;
    private PhotosUpload photosupload;
    private UploadImagews uploadimagews;

    /**
     * Getters hand back the stored reference itself, so changes made to a returned object also
     * show through this holder.
     */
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

    public final Ireporter getIreporter() {
        return this.ireporter;
    }

    public final Photos getPhotos() {
        return this.photos;
    }

    /**
     * The property is spelled photosupload with a lower-case u while its type is PhotosUpload; the
     * getter and setter follow the field name, so a rename must change both methods together.
     */
    public final PhotosUpload getPhotosupload() {
        return this.photosupload;
    }

    /**
     * Like photosupload, uploadimagews keeps an all-lower-case spelling that differs from its type
     * name UploadImagews.
     */
    public final UploadImagews getUploadimagews() {
        return this.uploadimagews;
    }

    /**
     * Setters overwrite any earlier value without a check, so passing null clears an entry and the
     * last call wins.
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

    public final void setIreporter(Ireporter ireporter) {
        this.ireporter = ireporter;
    }

    public final void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public final void setPhotosupload(PhotosUpload photosupload) {
        this.photosupload = photosupload;
    }

    public final void setUploadimagews(UploadImagews uploadimagews) {
        this.uploadimagews = uploadimagews;
    }
}
