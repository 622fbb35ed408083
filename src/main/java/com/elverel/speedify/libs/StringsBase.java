package com.elverel.speedify.libs;

/**
 * Empty abstract base of StringMatchUtils.
 */
public abstract class StringsBase {
}
