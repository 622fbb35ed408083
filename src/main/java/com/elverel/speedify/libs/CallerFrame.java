/*
 * Declares one method that returns another CallerFrame, so implementations can link to a frame of
 * the same type.
 */
package com.elverel.speedify.libs;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
