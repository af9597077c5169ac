/*
 * Keeps the RoomDatabase and one insertion adapter for audit rows. ClearTableCallable reaches the
 * table through the public database field.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.PhotoBackupAuditEntity;

/** Room's DAO implementation for the photo-backup audit (table photobackupaudit). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<PhotoBackupAuditEntity> insertion;

    public AuditDao(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertion = new EntityInsertionAdapter<PhotoBackupAuditEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif binds an id of 0 as NULL, the value Room's generated keys fill in
                // themselves, and any other id is inserted as given. OR ABORT makes a constraint
                // clash fail the statement.
                return "INSERT OR ABORT INTO `photobackupaudit` (`id`,`title`,`status`,`message`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PhotoBackupAuditEntity entity) {
                // Indexes 1 to 5 follow the column order of the query above; creationDate goes
                // into date.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getTitle());
                statement.bindLong(3, entity.getStatus());
                statement.bindString(4, entity.getMessage());
                statement.bindLong(5, entity.getCreationDate());
            }
        };
    }
}
