package db;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class Program implements Closeable {
    public Program(SQLiteProgram sQLiteProgram) {
        this.program = sQLiteProgram;
    }

    public final SQLiteProgram program;

    /**
     * Bind indices start at 1, as in SQLiteProgram.
     */
    public final void bindBlob(int i, byte[] bArr) {
        program.bindBlob(i, bArr);
    }

    /**
     * Takes the value before the index, unlike the other bind methods.
     */
    public final void bindDouble(double d, int i) {
        this.program.bindDouble(i, d);
    }

    public final void bindLong(int i, long j) {
        program.bindLong(i, j);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    public final void bindNull(int i) {
        program.bindNull(i);
    }

    public final void bindString(int i, String str) {
        program.bindString(i, str);
    }
}
