/*
 * Runs setup work from its constructor and keeps only uploadListRepository as a property, assigned
 * at the top of init; the db parameter is not stored. Init gets cookie preferences from the result
 * of F4.i.H(context), reads Cupboard.getWebServices into a local and calls v_2.Z. It then passes
 * an UploadInitTask, and after it an UploadCleanupTask, to u1.g. Finally it builds an OkHttpClient
 * with a persistent cookie jar, held only in a local.
 */
package app.sync.ui

import android.content.Context
import android.content.SharedPreferences

import G2.v_2

import Z.u1

import Z1.T

import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.database.AppDatabase
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard

import okhttp3.OkHttpClient

import repository.UploadListRepository

class UploadViewModel ( context: SyncForiCloudFilesApp, db: AppDatabase, uploadListRepository: UploadListRepository): T()
{
    val uploadListRepository: UploadListRepository

    init {

        this.uploadListRepository = uploadListRepository

        val sharedPref: SharedPreferences =
            F4.i.H(context).getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

        val webServices = Cupboard.getWebServices(context)
        val instance: v_2 = v_2.Z(context)

        val initTask = UploadInitTask()
        u1.g(initTask)

        val cleanupTask = UploadCleanupTask()
        u1.g(cleanupTask)

        // Uses the same preferences name, CookiePersistence, as the cookie jar in
        // AccountViewModel.
        val cookieJar = PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(sharedPref)
        )
        val clientBuilder = OkHttpClient().newBuilder().cookieJar(cookieJar)
        val client: OkHttpClient = clientBuilder.build()
    }
}
