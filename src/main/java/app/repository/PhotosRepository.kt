package app.repository

import app.database.dao.PhotosDao

/** The photo items synced from iCloud Photos (table photoitem). */
class PhotosRepository(val dao: PhotosDao)
