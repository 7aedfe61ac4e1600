/*
 * Wraps an Android SQLiteDatabase for the b_2 interface, passing transaction, execution, path and
 * close calls straight through. Queries go through rawQuery, whose cursor factory lets the
 * bindable bind its values onto the query just before the cursor is built.
 */
package db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

import t6.a_2;
import t6.b_2;
import t6.d_2;

public final class SqliteDatabase implements b_2 {
    public final SQLiteDatabase database;

    public SqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void endTransaction() {
        database.endTransaction();
    }

    public final void execSql(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public final void close() throws IOException {
        database.close();
    }

    public final String getPath() {
        return database.getPath();
    }

    public final Cursor query(String query) {
        return rawQuery(new a_2(query, null));
    }

    // Lets the query bind its arguments before the cursor is created
    public static final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
        public final d_2 bindable;

        public QueryCursorFactory(d_2 bindable) {
            this.bindable = bindable;
        }

        @Override
        public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver cursorDriver, String editTable, SQLiteQuery query) {
            // Binding happens here because the SQLiteQuery only exists once the driver asks for a
            // cursor; the cursor then runs with the values the bindable set.
            bindable.b(new Program(query));
            return new SQLiteCursor(cursorDriver, editTable, query);
        }
    }

    public final Cursor rawQuery(d_2 bindable) {
        // EMPTY_ARGS leaves the platform nothing to bind, so all values come from the bindable's b
        // call in the factory.
        return database.rawQueryWithFactory(new QueryCursorFactory(bindable), bindable.a(), EMPTY_ARGS, null);
    }

    /**
     * Without this call before endTransaction, the platform rolls the transaction back.
     */
    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static final String[] EMPTY_ARGS = new String[0];
}
