package com.elverel.speedify.libs;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Lets callers reach the AppCompatDelegate of whatever implements this.
 */
public interface DelegateHolder {
    AppCompatDelegate getDelegate();
}
