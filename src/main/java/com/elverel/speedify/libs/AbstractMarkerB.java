/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package com.elverel.speedify.libs;

public abstract class AbstractMarkerB {

}
