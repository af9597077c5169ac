/*
 * Runs setup work from its constructor and keeps only downloadListRepository as a property; the db
 * parameter is not stored. Init gets cookie preferences from the result of F4.i.H(context) and
 * calls v_2.Z with the context. It then passes a DownloadInitTask, and after it a
 * DownloadCleanupTask, to u1.g. Finally it builds an OkHttpClient with a persistent cookie jar,
 * held only in a local.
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

import okhttp3.OkHttpClient

import repository.DownloadListRepository

class DownloadViewModel2(context: SyncForiCloudFilesApp, db: AppDatabase, val downloadListRepository: DownloadListRepository): T() {

    init {
        val sharedPref: SharedPreferences = F4.i.H(context).getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
        val instance: v_2 = v_2.Z(context)

        val initTask = DownloadInitTask()
        u1.g(initTask)

        val cleanupTask = DownloadCleanupTask()
        u1.g(cleanupTask)

        val cookieJar = PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(sharedPref)
        )
        val clientBuilder = OkHttpClient().newBuilder().cookieJar(cookieJar)
        val client: OkHttpClient = clientBuilder.build()
    }
}
