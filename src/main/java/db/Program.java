/*
 * Wraps an SQLiteProgram and forwards each bind and close call to it, using one-based SQLite
 * parameter indices as the platform does.
 */
package db;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class Program implements Closeable {
    public Program(SQLiteProgram program) {
        this.program = program;
    }

    public final SQLiteProgram program;

    public final void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    /**
     * Takes the value before the index, the reverse of every other bind method here.
     */
    public final void bindDouble(double value, int index) {
        this.program.bindDouble(index, value);
    }

    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    public final void bindNull(int index) {
        program.bindNull(index);
    }

    public final void bindString(int index, String value) {
        program.bindString(index, value);
    }
}
