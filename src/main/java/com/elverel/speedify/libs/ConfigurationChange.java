/*
 * Immutable pair of an enabled flag and a Configuration, which the one-argument constructor leaves
 * null; only the flag has a getter, so configuration is read through its public field.
 */
package com.elverel.speedify.libs;

import android.content.res.Configuration;

public final class ConfigurationChange {
    public final boolean enabled;
    public final Configuration configuration;

    public boolean getEnabled() {
        return enabled;
    }

    public ConfigurationChange(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.configuration = configuration;
    }

    public ConfigurationChange(boolean enabled) {
        this(enabled, (Configuration) null);
    }
}
