/*
 * Runs one write through the DaoStatement held in the owner's activeModes field, passing key at
 * position 1 and value at position 2, between calls to c and j on the database held in the owner's
 * callback field. The owner must come from ActionModeHolder's database constructor, or the casts
 * throw.
 */
package app.database.dao;

import F3.C_2;

import java.util.concurrent.Callable;

import mt.io.syncforicloud.database.AppDatabase_Impl;

import store.DaoStatement;

public final class StatementRunner implements Callable {
    public final String key;
    public final ActionModeHolder owner;
    public final String value;

    public StatementRunner(final ActionModeHolder owner, final String key, final String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object call() {
        final AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.owner.callback;
        final DaoStatement statement = (DaoStatement) this.owner.activeModes;
        final w2.i boundStatement = statement.a();
        boundStatement.e(1, this.key);
        boundStatement.e(2, this.value);
        // The nested finally blocks make j run whenever c has returned, and they pass the
        // statement to d even if anything throws; p runs only when the write returns normally.
        try {
            appDatabase_Impl.c();
            try {
                boundStatement.j();
                appDatabase_Impl.p();
            }
            finally {
                appDatabase_Impl.j();
            }
        }
        finally {
            statement.d(boundStatement);
        }
        return C_2.a;
    }
}
