/*
 * Supplies delete SQL for the uploadlist table by kind. For example, kind 0 yields a statement
 * that clears every row, and kind 1 or any other value yields a delete of one row matched by id.
 */
package app.database.dao;

import persistence.Statement;
import persistence.SupportDatabase;

public final class DeleteUploadStatement extends Statement {
    public final int queryKind;

    public DeleteUploadStatement(SupportDatabase supportDatabase, int queryKind) {
        super(supportDatabase);
        this.queryKind = queryKind;
    }

    @Override
    public final String createSql() {
        switch (this.queryKind) {
            case 0:
                return "DELETE FROM uploadlist";
            default:
                return "DELETE FROM uploadlist WHERE id = ?";
        }
    }
}
