/*
 * Creates a SqliteOpenHelper from the configuration's a, b, c and d fields, passed in that order.
 */
package db;

import t6.c_2;

public final class OpenHelperFactory implements c_2.c_3 {

    @Override
    public final c_2 a(c_2.b_2 configuration) {
        return new SqliteOpenHelper(configuration.a,
                configuration.b,
                configuration.c,
                configuration.d
        );
    }
}
