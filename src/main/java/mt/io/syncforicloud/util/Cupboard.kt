/*
 * Gathers app-wide helpers as companion members: session and UI settings kept in the private
 * "auth_store" SharedPreferences file, Firebase Analytics event loggers, Material dialogs, and
 * client-id generation. Most readers and writers open that same file, so a key written by one
 * method (authToken, ACCOUNT_TECHNICAL_INFO, sort, the stop flags) is read back by another. Writes
 * go through apply(), which updates the in-memory values at once and saves to disk in the
 * background. Account details are a JSON string saved by setAccountTechnicalInfo and decoded with
 * Gson on each read. logOut ties these together by wiping session keys and cookies and clearing
 * the logged-in flag.
 */
package mt.io.syncforicloud.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import android.webkit.MimeTypeMap
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.collect.ImmutableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.gson.Gson
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import kotlinx.datetime.Clock
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo
import mt.io.syncforicloud.json.accountinfo.WebServices
import mt.io.syncforicloud.persistentcookiejar.ClearableCookieJar
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor

/**
 * Holds only a companion object, so every member is called on the class itself, as in
 * Cupboard.isLoggedIn(context), with no instance or state of its own beyond the preference file.
 */
class Cupboard {
    companion object {
        private val ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm"

        val ORIGIN = "https://www.icloud.com"
        val REFERER = "https://www.icloud.com/"
        val JSONUTF8 = "application/json; charset=utf-8"
        val ICLOUDROOTFOLDERPATH = "FOLDER::com.apple.CloudDocs::root"
        val USERAGENT = "Opera/9.52 (X11; Linux i686; U; en)"
        val HIDEAD = "HIDE_AD_BOOLEAN"


        val TRACK_TYPE_PHOTO = "photo"
        val TRACK_TYPE_FILE = "file"


        /**
         * Ends the session in three steps: it removes the saved session keys in one batch, empties
         * the persisted cookie jar, and sets loggedIn to false. Settings such as GRID_TYPE, sort,
         * save_externally and clientId are not touched, so they survive a logout. It returns the
         * emptied jar so the caller can reuse it.
         */
        fun logOut(activity: Activity): ClearableCookieJar {
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.remove("authToken")
            editor.remove("trustToken")
            editor.remove("accountCountry")
            editor.remove("X-APPLE-WEBAUTH-VALIDATE")
            editor.remove("kiosk_mode")
            editor.remove("DSID")
            editor.remove("ACCOUNT_TECHNICAL_INFO")
            editor.remove("LAST_PHOTO_SYNC_DATETIME")
            editor.remove("PHOTO_BACKUP_ENABLED")
            // The ads counter is reset to 0 rather than removed, so a later read finds an explicit
            // zero instead of falling back to its default.
            editor.putInt("ADS_LOGIN_COUNTER", 0)
            editor.apply()

            // This jar is built over the same SharedPrefsCookiePersistor storage, so clear()
            // erases every persisted cookie, not just the ones held in memory.
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(activity))
            cookieJar.clear()
            setLoggedIn(activity, false)
            return cookieJar
        }


        /**
         * Logs a download_exception event whose single error parameter carries the given message
         * text.
         */
        fun trackDownloadExceptionNullUri(firebaseAnalytics: FirebaseAnalytics,exception: String){
            val bundle = ParametersBuilder()
            bundle.param("error",exception)
            firebaseAnalytics.logEvent("download_exception",bundle.bundle)
        }

        /**
         * Reads the login flag at the moment of logging, so the event records whether the user was
         * signed in when the failure happened. The area parameter names where it occurred.
         */
        fun trackException(firebaseAnalytics: FirebaseAnalytics,context: Context,area: String, exceptionMessage: String){
            val bundle = ParametersBuilder()
            bundle.param("is_logged_in",isLoggedIn(context).toString())
            bundle.param("area",area)
            bundle.param("exception_message",exceptionMessage)
            firebaseAnalytics.logEvent("exception",bundle.bundle)
        }

        /**
         * Sends the message under a capitalised "Message" key and the event name
         * Photos_general_error, both exactly as written here.
         */
        fun trackPhotoGeneralError(firebaseAnalytics: FirebaseAnalytics,errorMsg: String){
            val bundle = ParametersBuilder()
            bundle.param("Message",errorMsg)
            firebaseAnalytics.logEvent("Photos_general_error",bundle.bundle)
        }

        /**
         * Records the new photo setting together with the login state, each sent as the text
         * "true" or "false".
         */
        fun trackPhotosEnabled(firebaseAnalytics: FirebaseAnalytics,context: Context,enabled: Boolean){
            val bundle = ParametersBuilder()
            bundle.param("is_logged_in",isLoggedIn(context).toString())
            bundle.param("is_enabled",enabled.toString())
            firebaseAnalytics.logEvent("photos_enabled",bundle.bundle)
        }

        fun trackPhotosServiceJsonException(firebaseAnalytics: FirebaseAnalytics,exception: String){
            val bundle = ParametersBuilder()
            bundle.param("error",exception)
            firebaseAnalytics.logEvent("photos_service_json_exception",bundle.bundle)
        }


        /**
         * trackNewLogin, trackReLogin and trackLogout all send the same login event. Only
         * login_action tells them apart, and login_type is "2FA", "2SA" or "" depending on which
         * setter ran last.
         */
        fun trackNewLogin(firebaseAnalytics: FirebaseAnalytics,context: Context){
            val bundle = ParametersBuilder()
            bundle.param("login_action","New login")
            bundle.param("login_type", getLoginType(context))
            firebaseAnalytics.logEvent("login",bundle.bundle)
        }

        /**
         * Each external_app helper sends the same event name with a single action string, so the
         * action text is the only field that separates installs from opens.
         */
        fun trackInstallExternalCalendar(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external calendar")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackInstallExternalContacts(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external contacts")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackInstallExternalMail(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external mail")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackOpenExternalAppActivity(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","open external app activity")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackInstallIntentExternalCalendar(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external calendar")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackInstallIntentExternalContacts(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external contacts")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackInstallIntentExternalMail(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","install external mail")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackOpenExternalCalendar(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","open external calendar")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackOpenExternalContacts(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","open external contacts")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }

        fun trackOpenExternalMail(firebaseAnalytics: FirebaseAnalytics){
            val bundle = ParametersBuilder()
            bundle.param("action","open external mail")
            firebaseAnalytics.logEvent("external_app",bundle.bundle)
        }


        fun trackReLogin(firebaseAnalytics: FirebaseAnalytics,context: Context){
            val bundle = ParametersBuilder()
            bundle.param("login_action","Existing login")
            bundle.param("login_type",getLoginType(context))
            firebaseAnalytics.logEvent("login",bundle.bundle)
        }

        fun trackLogout(firebaseAnalytics: FirebaseAnalytics,context: Context){
            val bundle = ParametersBuilder()
            bundle.param("login_action","Logout")
            bundle.param("login_type", getLoginType(context))
            firebaseAnalytics.logEvent("login",bundle.bundle)
        }

        /**
         * multi and amount are turned into strings, so they reach analytics as text. For example,
         * three files uploaded at once send multi="true" and amount="3".
         */
        fun trackUploadAction(firebaseAnalytics: FirebaseAnalytics,type: String,multi: Boolean,amount:Int){
            val bundle = ParametersBuilder()
            bundle.param("multi",multi.toString())
            bundle.param("amount",amount.toString())
            bundle.param("type",type)
            firebaseAnalytics.logEvent("upload",bundle.bundle)
        }

        fun trackDownloadAction(firebaseAnalytics: FirebaseAnalytics,type: String,multi: Boolean,amount:Int){
            val bundle = ParametersBuilder()
            bundle.param("multi",multi.toString())
            bundle.param("amount",amount.toString())
            bundle.param("type",type)
            firebaseAnalytics.logEvent("download",bundle.bundle)
        }

        fun trackDeleteAction(firebaseAnalytics: FirebaseAnalytics,type: String,multi: Boolean,amount:Int){
            val bundle = ParametersBuilder()
            bundle.param("multi",multi.toString())
            bundle.param("amount",amount.toString())
            bundle.param("type",type)
            firebaseAnalytics.logEvent("delete",bundle.bundle)
        }

        /**
         * Unlike the upload, download and delete helpers, a rename sends only the type, with no
         * multi or amount.
         */
        fun trackRenameAction(firebaseAnalytics: FirebaseAnalytics,type: String){
            val bundle = ParametersBuilder()
            bundle.param("type",type)
            firebaseAnalytics.logEvent("rename",bundle.bundle)
        }

        /**
         * Logs OPEN_PAGE with the page name under PAGE_NAME. Both names are uppercase, as written
         * here.
         */
        fun trackOpenPage(firebaseAnalytics: FirebaseAnalytics,pageName: String){
            val bundle = ParametersBuilder()
            bundle.param("PAGE_NAME",pageName)
            firebaseAnalytics.logEvent("OPEN_PAGE",bundle.bundle)
        }

        //-- end analytics


        fun loadLoginStatus(activity: Activity): Int? {
            // Returns -1 when no status was ever saved, so the nullable return type never actually
            // yields null here.
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getInt("loginStatusId",-1)
        }

        /**
         * Stores the status id as an int under loginStatusId, where loadLoginStatus reads it back.
         */
        fun saveLoginStatus(activity: Activity,statusId: Int){
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putInt("loginStatusId",statusId)

            editor.apply()
        }

        /**
         * Returns null when no token is stored, for example after logOut has removed authToken.
         */
        fun getAuthToken(c: Context): String?{
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("authToken",null)
        }

        /**
         * The OK listener does nothing on purpose: a positive button dismisses the dialog on its
         * own, so the dialog only informs.
         */
        fun noPermissionDialog(context: Context, message: String) {
            val builder = MaterialAlertDialogBuilder(context)

            builder.setTitle(context.getString(R.string.permission_denied))
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.ok), DialogInterface.OnClickListener { _, _ -> })



            builder.create().show()
        }

        /**
         * Falls back to "LIST" both when the key is missing and when the platform call returns
         * null.
         */
        fun getGridView(context: Context) : String {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("GRID_TYPE","LIST") ?: "LIST"
        }

        fun setGridView(context: Context,gridType: String){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putString("GRID_TYPE",gridType)
            editor.apply()
        }


        /**
         * Returns the raw JSON saved by setAccountTechnicalInfo, or null if it is missing, as it
         * is after logOut.
         */
        fun getAccountTechnicalInfo(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("ACCOUNT_TECHNICAL_INFO",null)
        }

        /**
         * Parses the whole stored JSON on every call and returns only its webservices part. A
         * missing or empty string gives null, while malformed JSON makes Gson throw instead of
         * returning null.
         */
        fun getWebServices(context: Context): WebServices? {
            val accountTechnicalInfo = getAccountTechnicalInfo(context)
            if(accountTechnicalInfo != "" && accountTechnicalInfo != null){
                return Gson().fromJson(accountTechnicalInfo,AccountTechnicalInfo::class.java).webservices
            }else{
                return null
            }
        }

        /**
         * Saves the string without checking it, so a bad value only shows up later, when
         * getWebServices or getDsid parse it.
         */
        fun setAccountTechnicalInfo(context: Context,info: String){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putString("ACCOUNT_TECHNICAL_INFO",info)
            editor.apply()
        }

        /**
         * set2faLoginType and set2saLoginType overwrite the same login_type key, so the later call
         * wins. getLoginType then reports that value to the login analytics events.
         */
        fun set2faLoginType(c: Context){
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("login_type","2FA")
            editor.apply()
        }

        fun set2saLoginType(c: Context){
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("login_type","2SA")
            editor.apply()
        }

        /**
         * Returns "" when neither setter has run, and that empty string is what the login events
         * send.
         */
        fun getLoginType(c: Context): String{
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("login_type","") ?: ""
        }

        fun getDsWebAuthToken(sp: SharedPreferences): String = sp.getString("authToken", "") ?: ""

        fun getAuthToken(sp: SharedPreferences): String = sp.getString("dsWebAuthToken", "") ?: ""

        /**
         * Reads the value saved by saveWebAuthValidateCookie and falls back to "" when the key is
         * absent, as it is after logOut.
         */
        fun getWebAuthValidateCookie(sp: SharedPreferences): String {
            val value = sp.getString("X-APPLE-WEBAUTH-VALIDATE", "")
            return value ?: ""
        }


        /**
         * Stores the tokens and country in a single batch but leaves loggedIn alone, so callers
         * must also call setLoggedIn for isLoggedIn to report true.
         */
        fun saveLoginInformation(activity: Activity,authToken: String,trustToken:String, extendedLogin: Boolean, accountCountry:String ) {
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("authToken",authToken)
            editor.putString("trustToken",trustToken)
            editor.putString("accountCountry",accountCountry)
            editor.putBoolean("extended_login",extendedLogin)
            editor.apply()
        }

        /**
         * Renames keys on the way out: stored authToken becomes dsWebAuthToken and accountCountry
         * becomes accountCountryCode. Every missing value falls back to "" or false, because
         * Guava's ImmutableMap.of throws on null values. Entries keep the order they are listed
         * in.
         */
        fun getSavedLoginInformationAsMap(activity: Activity) : Map<String,Any>{
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val authToken = sharedPreferences.getString("authToken"      ,"") ?: ""
            val trustToken = sharedPreferences.getString("trustToken"     ,"") ?: ""
            val extendedLogin = sharedPreferences.getBoolean("extended_login",false)
            val accountCountry = sharedPreferences.getString("accountCountry" ,"")
            return ImmutableMap.of(
                "dsWebAuthToken", authToken,
                "trustToken", trustToken,
                "extended_login", extendedLogin,
                "accountCountryCode", accountCountry ?: ""
            )
        }

        /**
         * Builds exactly the same four entries as getSavedLoginInformationAsMap but returns the
         * Guava type, for callers that need ImmutableMap itself.
         */
        fun getSavedLoginInformationAsImmutableMap(activity: Activity) : ImmutableMap<String,Any>{
            val sharedPreferences = activity.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val authToken = sharedPreferences.getString("authToken"      ,"") ?: ""
            val trustToken = sharedPreferences.getString("trustToken"     ,"") ?: ""
            val extendedLogin = sharedPreferences.getBoolean("extended_login",false)
            val accountCountry = sharedPreferences.getString("accountCountry" ,"")
            return ImmutableMap.of(
                "dsWebAuthToken", authToken,
                "trustToken", trustToken,
                "extended_login", extendedLogin,
                "accountCountryCode", accountCountry ?: ""
            )
        }

        /**
         * Defaults to "name_asc" when nothing is stored, whereas sort() treats a missing value as
         * no current order. So with an empty store, sort("name") gives "name_desc", not a flip to
         * descending from this default.
         */
        fun getCurrentSort(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("sort","name_asc")
        }

        /**
         * Reads the accountCountry value saved by saveLoginInformation and returns "" when none is
         * stored.
         */
        fun getCountryCode(sp: SharedPreferences): String = sp.getString("accountCountry", "") ?: ""


        /**
         * Writes under dsWebAuthToken, a different key from the authToken that
         * saveLoginInformation uses.
         */
        fun saveAuthToken(sp: SharedPreferences, authToken: String) {
            val editor = sp.edit()
            editor.putString("dsWebAuthToken", authToken)
            editor.apply()
        }

        /**
         * Whatever is saved here is removed by logOut, which deletes the X-APPLE-WEBAUTH-VALIDATE
         * key.
         */
        fun saveWebAuthValidateCookie(sp: SharedPreferences, msg: String) {
            val editor = sp.edit()
            editor.putString("X-APPLE-WEBAUTH-VALIDATE", msg)
            editor.apply()
        }

        /**
         * False until setLoggedIn(c, true) runs, and false again after logOut.
         */
        fun isLoggedIn(c: Context): Boolean {
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("loggedIn", false)
        }

        fun setLoggedIn(c: Context,loggedIn:Boolean){
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("loggedIn",loggedIn)
            editor.apply()
        }

        /**
         * Defaults to true, so saving to the downloads folder is on until
         * saveToDownloadsFolder(false, c) turns it off.
         */
        fun isSaveToDownloadsFolder(c: Context): Boolean {
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("save_externally", true)
        }

        /**
         * The mode is an int flag in which only 1 means on. Any other value, or no value (as after
         * logOut), reads as off.
         */
        fun isDemoMode(c: Context): Boolean {
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getInt("kiosk_mode", 0) == 1
        }

        fun setDemoMode(c: Context) {
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt("kiosk_mode", 1)
            editor.apply()
        }

        /**
         * Writes 0 instead of removing the key. isDemoMode treats both the same way.
         */
        fun disableDemoMode(c: Context){
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt("kiosk_mode", 0)
            editor.apply()
        }

        /**
         * Takes the flag first and the context second. logOut removes this key, so
         * getPhotoBackupEnabled then returns false.
         */
        fun setPhotoBackupEnabled(enabled: Boolean,context: Context) {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("PHOTO_BACKUP_ENABLED",enabled)
            editor.apply()
        }

        fun getPhotoBackupEnabled(context: Context) : Boolean{
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("PHOTO_BACKUP_ENABLED",false)
        }

        fun saveToDownloadsFolder(externally: Boolean, c: Context) {
            val sharedPreferences = c.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("save_externally", externally)
            editor.apply()
        }

        /**
         * The date-time is kept as an opaque string. It returns null before the first sync and
         * after logOut.
         */
        fun getLastPhotoSyncDateTime(context: Context) : String? {
            val sharedPreferences =
                context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getString("LAST_PHOTO_SYNC_DATETIME",null)
        }

        /**
         * Passing null removes the key, because SharedPreferences treats putString with a null
         * value as a remove.
         */
        fun setLastPhotoSyncDateTime(context: Context,dateTime: String?) {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("LAST_PHOTO_SYNC_DATETIME",dateTime)
            editor.apply()
        }

        /**
         * Only the extension in the URL decides the result. An unknown extension, or a URL without
         * one, gives null from the platform lookup.
         */
        fun getMimeType(url: String?): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            return if(extension!=null) {
                MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension)
            }
            else{
                null
            }
        }

        /**
         * The stop flag stays true until clearStopCurrentDownload runs, because nothing else here
         * resets it, logOut included. Code that polls getStopCurrentDownload sees the request for
         * as long as the flag is set.
         */
        fun setStopCurrentDownload(context: Context){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putBoolean("STOP_CURRENT_DOWNLOAD",true)
            editor.apply()
        }

        fun getStopCurrentDownload(context: Context): Boolean{
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("STOP_CURRENT_DOWNLOAD",false)
        }

        fun clearStopCurrentDownload(context: Context){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putBoolean("STOP_CURRENT_DOWNLOAD",false)
            editor.apply()
        }

        /**
         * Works like the download flag but uses the separate STOP_CURRENT_UPLOAD key, so stopping
         * an upload does not affect a download.
         */
        fun setStopCurrentUpload(context: Context){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putBoolean("STOP_CURRENT_UPLOAD",true)
            editor.apply()
        }

        fun getStopCurrentUpload(context: Context): Boolean{
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("STOP_CURRENT_UPLOAD",false)
        }

        fun clearStopCurrentUpload(context: Context){
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putBoolean("STOP_CURRENT_UPLOAD",false)
            editor.apply()
        }

        /**
         * Returns "" when no account info is stored or when the parsed JSON has no dsInfo or dsid.
         * Malformed JSON still makes Gson throw.
         */
        fun getDsid(context: Context): String{
            var dsid = ""
            val accountTechnicalInfo = getAccountTechnicalInfo(context)
            if(accountTechnicalInfo != "" && accountTechnicalInfo != null){
                dsid = Gson().fromJson(accountTechnicalInfo,AccountTechnicalInfo::class.java).dsInfo?.dsid ?: ""

            }
            return dsid
        }

        /**
         * Creates the id lazily: the first call generates and saves it, and later calls return the
         * stored value. Because apply() updates memory at once, a second call in the same process
         * already sees the saved id. logOut does not remove it.
         */
        fun getClientId(context: Context): String{
            var saveClientId = ""
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            if(sharedPreferences.getString("clientId",null) == null){
                saveClientId = saveClientId(context)
            }else{
                saveClientId = sharedPreferences.getString("clientId", null) ?: ""
            }
            return saveClientId
        }

        /**
         * Saves a new id without checking for an existing one, so only getClientId, which checks
         * first, should call it.
         */
        private fun saveClientId(context: Context): String{
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val clientId = generateClientId()
            val editor = sharedPreferences.edit()

            editor.putString("clientId",clientId)
            editor.apply()
            return clientId
        }

        /**
         * Builds a name-based UUID from the current time and a network hardware address, then adds
         * the "auth-" prefix. The result is "auth-" followed by the 36-character UUID text.
         */
        fun generateClientId(): String{
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()

            // Takes the first interface that reports a hardware address, in the order the platform
            // lists them.
            val ni = Collections.list(networkInterfaces).firstOrNull { networkInterface ->
                networkInterface.hardwareAddress != null
            }

            // With no such interface, six zero bytes are used, so the id then depends only on the
            // timestamp.
            val macBytes = ni?.hardwareAddress ?: ByteArray(6)

            val now = Clock.System.now().toEpochMilliseconds()

            // The buffer has 16 bytes: 8 for the millisecond timestamp and 6 for the address,
            // leaving the last 2 bytes at zero.
            val buffer = ByteBuffer.allocate(16)
            buffer.putLong(now)
            buffer.put(macBytes)

            // nameUUIDFromBytes hashes all 16 bytes with MD5 into a version 3 UUID, so the same
            // time and address always give the same id.
            val uuid = UUID.nameUUIDFromBytes(buffer.array())

            return "auth-$uuid"
        }

        /**
         * Packs an error into a two-entry Guava map: STRING_ID holds the int code and MESSAGE the
         * text. A null message is impossible here because the parameter is non-null.
         */
        fun generalErrorParsing(code: Int, message: String): Map<String,Any>{
            return ImmutableMap.of("STRING_ID",code,"MESSAGE",message)
        }

        /**
         * The caller's listener handles OK, while Cancel just cancels the dialog. view may be
         * null, in which case no custom view is added below the message.
         */
        fun showSimpleDialog(mContext: Context, title: String, message: String?, view: View?, mListener: DialogInterface.OnClickListener){
            val builder = MaterialAlertDialogBuilder(mContext)

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(mContext.getString(R.string.ok), mListener)
                    .setNegativeButton(mContext.getString(R.string.cancel), DialogInterface.OnClickListener { di, _ -> di.cancel() })

            builder.setMessage(message)
            builder.setView(view)
            builder.create().show()
        }

        /**
         * Toggles the stored order for a field and returns the new value. Tapping the field that
         * is already active flips its direction, and switching to a new field starts at
         * descending. For example, with "name_asc" stored, sort("name") gives "name_desc"; with
         * "date_desc" stored, sort("name") gives "name_desc"; any other field, such as "type",
         * resets to "name_asc".
         */
        fun sort(sort: String, context: Context): String? {
            val sharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()


            // Reads null when no sort has been saved, so the first call for a known field takes
            // the else branch and returns that field with "_desc".
            val currentSort = sharedPreferences.getString("sort",null)
            val newSort: String? = when(sort){
                "name" ->{
                    if(currentSort == "name_asc"){
                        "name_desc"
                    }else if(currentSort == "name_desc"){
                        "name_asc"
                    }else{
                        "${sort}_desc"
                    }
                }
                "date" ->{
                    if(currentSort == "date_asc"){
                        "date_desc"
                    }else if(currentSort == "date_desc"){
                        "date_asc"
                    }else{
                        "${sort}_desc"
                    }
                }
                "size" ->{
                    if(currentSort == "size_asc"){
                        "size_desc"
                    }else if(currentSort == "size_desc"){
                        "size_asc"
                    }else{
                        "${sort}_desc"
                    }
                }
                else -> {
                    "name_asc"
                }
            }

            if(newSort != null) {
                editor.putString("sort", newSort)
                editor.apply()
            }

            return newSort
        }

    }
}
