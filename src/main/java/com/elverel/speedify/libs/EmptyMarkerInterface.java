/*
 * Interface with no methods, usable only as a type tag on implementing classes.
 */
package com.elverel.speedify.libs;

public interface EmptyMarkerInterface {
}
