package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

/** Room's DAO implementation for the synced photo items (table photoitem). */
public final class PhotosDao {
    public final RoomDatabase database;

    public PhotosDao(@NonNull final RoomDatabase database) {
        this.database = database;
    }
}
