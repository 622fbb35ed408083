/*
 * Room implementation of ElverelDatabase, covering one server table. createOpenHelper wraps an
 * anonymous delegate in a RoomOpenHelper, and the configured factory turns that into the SQLite
 * helper. On first use, the delegate creates, validates, or drops and recreates the table. On
 * every open it stores the database handle, starts the invalidation tracker and then runs the
 * registered callbacks, such as ElverelDatabaseCallback. The static accessors at the end let the
 * delegate reach Room's protected fields. The ServerDao is created lazily, once, and is shared.
 */
package com.elverel.speedify.android.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elverel.speedify.libs.ServerDao;
import com.elverel.speedify.libs.ServerDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ElverelDatabase_Impl extends ElverelDatabase {
    public volatile ServerDao _serverDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 1, and the two hash strings passed after it are what
        // Room compares with room_master_table to detect a changed schema; since the factory sets
        // fallbackToDestructiveMigration, a mismatch without a migration leads to dropAllTables
        // followed by createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL, so an inserted server with a null country, city, name
                // or ip makes the insert fail; id is assigned by AUTOINCREMENT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_elverel_server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `name` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_elverel_server_country` ON `table_elverel_server` (`country`)");
                // The master table holds one row with the fixed id 42, and INSERT OR REPLACE
                // overwrites it rather than adding rows, so Room always reads a single stored
                // identity hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9ce91d1df8806761b8a1c74c1087226')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_elverel_server`");
                // Callbacks are told of a destructive migration only after the table is gone; the
                // list is null-checked because Room leaves it null when no callback was added.
                if (getCallbacksCheck(ElverelDatabase_Impl.this) != null) {
                    int _size = getCallbacksForDropSize(ElverelDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) getCallbacksForDrop(ElverelDatabase_Impl.this).get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // RoomOpenHelper runs createAllTables before this method, so each callback's
                // onCreate sees the finished tables, in the order the callbacks were added.
                if (getCallbacksForCreateCheck(ElverelDatabase_Impl.this) != null) {
                    int _size = getCallbacksForCreateSize(ElverelDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) getCallbacksForCreate(ElverelDatabase_Impl.this).get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database handle and the invalidation tracker are set up before the callbacks
                // run, so a callback that queries through Room finds both ready.
                setDatabase(ElverelDatabase_Impl.this, _db);
                internalInit(ElverelDatabase_Impl.this, _db);
                if (getCallbacksForOpenCheck(ElverelDatabase_Impl.this) != null) {
                    int _size = getCallbacksForOpenSize(ElverelDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) getCallbacksForOpen(ElverelDatabase_Impl.this).get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Room's post-migration cleanup of FTS sync triggers; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each column entry gives its name, SQL type, whether it is NOT NULL and its
                // primary key position; here id is position 1 and the others are 0.
                HashMap<String, TableInfo.Column> _columnsTableElverelServer = new HashMap<>(6);
                _columnsTableElverelServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTableElverelServer.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                _columnsTableElverelServer.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
                _columnsTableElverelServer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTableElverelServer.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
                _columnsTableElverelServer.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysTableElverelServer = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTableElverelServer = new HashSet<>(1);
                // This must match the non-unique ascending index on country created in
                // createAllTables, or validation fails.
                _indicesTableElverelServer.add(new TableInfo.Index("index_table_elverel_server_country", false, Arrays.asList("country"), Arrays.asList("ASC")));
                TableInfo _infoTableElverelServer = new TableInfo("table_elverel_server", _columnsTableElverelServer, _foreignKeysTableElverelServer, _indicesTableElverelServer);
                TableInfo _existingTableElverelServer = TableInfo.read(_db, "table_elverel_server");
                // Any difference from the live table, for example a missing index or a column that
                // has become nullable, yields a failed result that quotes both table descriptions,
                // and Room treats that as an error when opening.
                if (!_infoTableElverelServer.equals(_existingTableElverelServer)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_elverel_server(com.elverel.speedify.android.app.db.model.ProxyServer).\n Expected:\n" + _infoTableElverelServer + "\n Found:\n" + _existingTableElverelServer);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b9ce91d1df8806761b8a1c74c1087226", "606673de87be08c7973c9246bf709223");
        // The helper is given the builder's database name, "db.elverel", with the RoomOpenHelper
        // as its callback, so every create, upgrade and open goes through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only table_elverel_server is watched for changes; there are no views or shadow tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_elverel_server");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when allowMainThreadQueries is set, and the factory sets it, so
        // clearing also works on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a Room transaction; endTransaction in the finally block rolls
            // it back if the delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_elverel_server`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction a full WAL checkpoint runs, and VACUUM is issued only outside
            // a transaction because SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        // Room checks that each type converter listed for ServerDao was supplied to the builder;
        // build supplies none.
        _typeConvertersMap.put(ServerDao.class, ServerDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs or auto migrations, so a schema change falls back to
        // the destructive path.
        HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        List<Migration> returnList = Arrays.asList(new Migration[0]);
        return returnList;
    }

    @Override
    public ServerDao getServerDao() {
        // Double-checked lazy creation: the volatile field makes the unlocked fast path see a
        // fully built DAO, and the second null check under the lock keeps two racing threads from
        // creating two DAOs.
        if (this._serverDao != null) {
            return this._serverDao;
        }
        synchronized (this) {
            if (this._serverDao == null) {
                this._serverDao = new ServerDao_Impl(this);
            }
            return this._serverDao;
        }
    }

    /**
     * Writes Room's protected database field for the anonymous delegate, which runs as onOpen's
     * first step.
     */
    public static SupportSQLiteDatabase setDatabase(ElverelDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.mDatabase = db;
        return db;
    }

    public static void internalInit(ElverelDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    /**
     * This and the eight accessors below all return the same mCallbacks list; the drop, create and
     * open loops use them for the null check, the size and the element reads.
     */
    public static List getCallbacksCheck(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDrop(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDropSize(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateCheck(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateSize(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenCheck(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpen(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenSize(ElverelDatabase_Impl impl) {
        return impl.mCallbacks;
    }
}
