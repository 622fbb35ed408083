/*
 * Runs ServerDao's SQL on the RoomDatabase passed to the constructor. insert hands the servers to
 * an EntityInsertionAdapter inside a single transaction; the adapter binds each ProxyServer's six
 * fields into one prepared INSERT. count and the list readers each acquire a pooled
 * RoomSQLiteQuery, run it to a Cursor and read the rows. They close the cursor and release the
 * statement in finally. getAll and queryAll share the private query helper with the same SQL, so
 * they return the same rows.
 */
package com.elverel.speedify.libs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elverel.speedify.android.app.db.model.ProxyServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ServerDao over table_elverel_server, in the form Room generates.
 */
public final class ServerDao_Impl implements ServerDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ProxyServer> __insertionAdapterOfProxyServer;

    public ServerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO: createQuery supplies the INSERT, and bind fills its placeholders for
        // each entity inserted.
        this.__insertionAdapterOfProxyServer = new EntityInsertionAdapter<ProxyServer>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an id of 0 be assigned by AUTOINCREMENT.
                return "INSERT OR ABORT INTO `table_elverel_server` (`id`,`country`,`city`,`name`,`ip`,`port`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProxyServer value) {
                // Indexes 1 to 6 follow the INSERT's column list (id, country, city, name, ip,
                // port); changing the order in one place and not the other stores values in the
                // wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getCountry());
                stmt.bindString(3, value.getCity());
                stmt.bindString(4, value.getName());
                stmt.bindString(5, value.getIp());
                stmt.bindLong(6, value.getPort());
            }
        };
    }

    @Override
    public void insert(final ProxyServer... servers) {
        __db.assertNotSuspendingTransaction();
        // All servers of one call share this transaction. If any insert fails, for example INSERT
        // OR ABORT hitting a duplicate id, the exception skips setTransactionSuccessful and
        // endTransaction rolls back the whole batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfProxyServer.insert(servers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM table_elverel_server";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row; the 0 branch covers a cursor that has no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Done in finally, so the cursor closes and the statement returns to Room's pool even
            // when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ProxyServer> getAll() {
        // getAll and queryAll run identical SQL through query, so either one returns every row in
        // the table.
        return query("SELECT * FROM table_elverel_server");
    }

    @Override
    public List<ProxyServer> queryAll() {
        return query("SELECT * FROM table_elverel_server");
    }

    private List<ProxyServer> query(final String _sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are found by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            // Sized to the row count up front; an empty table gives an empty list, not null.
            final List<ProxyServer> _result = new ArrayList<ProxyServer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The arguments follow ProxyServer's constructor order; id and port are read as
                // int.
                final ProxyServer _item = new ProxyServer(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfCountry),
                        _cursor.getString(_cursorIndexOfCity),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfIp),
                        _cursor.getInt(_cursorIndexOfPort));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
