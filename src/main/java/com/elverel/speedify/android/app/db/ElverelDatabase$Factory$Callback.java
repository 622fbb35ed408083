package com.elverel.speedify.android.app.db;

import androidx.room.RoomDatabase;

import com.elverel.speedify.libs.Checks;
import com.elverel.speedify.libs.SupportSQLiteDatabase;

/**
 * Open and create hooks registered by build; both only check the argument and defer to the base
 * behaviour.
 */
public final class ElverelDatabase$Factory$Callback extends RoomDatabase.Callback {

    @Override
    public void a(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Create hook, called once when the database file is first made.
        Checks.checkParameter(supportSQLiteDatabase, "db");
        super.a(supportSQLiteDatabase);
    }

    @Override
    public void c(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Open hook, called each time the database is opened.
        Checks.checkParameter(supportSQLiteDatabase, "db");
        super.c(supportSQLiteDatabase);
    }
}
