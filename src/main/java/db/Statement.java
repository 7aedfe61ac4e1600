/*
 * Extends Program with executeUpdateDelete by keeping the statement also typed as SQLiteStatement;
 * it returns the number of rows changed.
 */
package db;

import android.database.sqlite.SQLiteStatement;

public final class Statement extends Program {
    public final SQLiteStatement statement;

    public Statement(SQLiteStatement statement2) {
        super(statement2);
        this.statement = statement2;
    }

    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
