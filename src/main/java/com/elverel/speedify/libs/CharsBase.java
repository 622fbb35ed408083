package com.elverel.speedify.libs;

/**
 * Empty abstract base of AbstractCharsBase.
 */
public abstract class CharsBase {
}
