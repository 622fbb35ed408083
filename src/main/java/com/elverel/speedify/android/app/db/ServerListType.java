/*
 * Gson type token for List<? extends ProxyServer>, which lets seedServers parse servers.conf into
 * server objects.
 */
package com.elverel.speedify.android.app.db;

import com.google.gson.reflect.TypeToken;
import com.elverel.speedify.android.app.db.model.ProxyServer;

import java.util.List;

public final class ServerListType extends TypeToken<List<? extends ProxyServer>> {
}
