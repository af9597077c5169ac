package app.repository

import app.work.store.DatabaseHolder

/** The download queue (table downloadqueue); its callers work through the DAO. */
class DownloadListRepository(val dao: DatabaseHolder)
