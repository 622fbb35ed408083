package com.elverel.speedify.android.app.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.elverel.speedify.android.app.db.model.ProxyServer;
import com.elverel.speedify.libs.FileUtils;
import com.elverel.speedify.libs.ServerDao;
import com.elverel.speedify.libs.ServerStore;
import com.elverel.speedify.libs.SettingsStore;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * Room database holding the proxy server table; a single shared instance is kept in the static
 * field and reached through FACTORY.
 */
public abstract class ElverelDatabase extends RoomDatabase {
    /**
     * Guards seedServers so its body runs at most once per database object, even if called again.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    // Shared database instance, set once it has been built and seeded.
    public static ElverelDatabase instance;

    public static final Factory FACTORY = new Factory(null);

    public abstract ServerDao getServerDao();

    public void onOpenComplete() {
    }

    public AtomicBoolean getInitialized() {
        return this.initialized;
    }

    public static final ElverelDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(ElverelDatabase elverelDatabase) {
        instance = elverelDatabase;
    }

    // Fills the empty server table from servers.conf once and selects a random server.
    public void seedServers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getAndSet flips the flag before any work, so a second call returns at once; if seeding
        // then throws, it is not retried on this object.
        if (getInitialized().getAndSet(true)) {
            return;
        }
        // Seeding happens only when the table is empty, so rows already stored on a later launch
        // are kept and the selection is not reset.
        if (getServerDao().count() == 0) {
            String servers = FileUtils.readAsset(context, "servers.conf", SettingsStore.getInstance(context).getCharsetName());
            // The anonymous TypeToken subclass keeps the generic List type so Gson builds
            // ProxyServer elements rather than plain maps.
            Object fromJson = new Gson().fromJson(servers, new ServerListType().getType());
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            List serverList = (List) fromJson;
            ServerDao serverDao = getServerDao();
            ProxyServer[] array = (ProxyServer[]) serverList.toArray(new ProxyServer[0]);
            serverDao.insert(array);
            // Picks one stored row at random; this reads back from the table after the insert, so
            // ids assigned by the database are present.
            ServerStore.INSTANCE.setSelected(CollectionsKt.random(getServerDao().getAll(), Random.Default));
            // Drops the parsed list once its rows are stored; the table is the copy used
            // afterwards.
            serverList.clear();
        }
    }

    /* Companion */

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the database.
         * @param context context used to open the database
         * @return A built database with callback
         */
        public final ElverelDatabase build(Context context) {
            return Room.databaseBuilder(context, ElverelDatabase.class, "db.elverel")
                    .addCallback(new ElverelDatabaseCallback()).allowMainThreadQueries().fallbackToDestructiveMigration()
                    .build();
        }

        /**
         * Gets the static database instance or builds and seeds it
         * @param context
         * @return the shared database
         */
        public final synchronized ElverelDatabase getDatabase(Context context) {
            // Synchronized, so two threads calling this together share one built and seeded
            // database.
            Intrinsics.checkNotNullParameter(context, "context");
            ElverelDatabase elverelDatabase = ElverelDatabase.getInstance();
            if (elverelDatabase == null) {
                elverelDatabase = build(context);
                elverelDatabase.seedServers(context);
                // The instance is published only after seeding, so a caller that gets it from here
                // sees a filled table.
                ElverelDatabase.setInstance(elverelDatabase);
            }
            return elverelDatabase;
        }

        public Factory() {
        }
    }
}
