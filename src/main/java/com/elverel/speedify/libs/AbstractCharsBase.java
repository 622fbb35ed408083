package com.elverel.speedify.libs;

/**
 * Abstract subclass of CharsBase that adds no members of its own.
 */
public abstract class AbstractCharsBase extends CharsBase {

}
