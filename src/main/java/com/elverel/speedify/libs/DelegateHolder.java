package com.elverel.speedify.libs;

/**
 * Lets callers reach the ActivityDelegate of whatever implements this.
 */
public interface DelegateHolder {
    ActivityDelegate getDelegate();
}
