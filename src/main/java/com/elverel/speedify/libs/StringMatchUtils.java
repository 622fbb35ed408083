/*
 * Compares two chars, optionally ignoring case; equal chars match at once without any case
 * conversion.
 */
package com.elverel.speedify.libs;

public abstract class StringMatchUtils extends StringsBase {
    public static final boolean charsMatch(char firstChar, char secondChar, boolean ignoreCase) {
        if (firstChar == secondChar) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(firstChar);
        char secondUpper = Character.toUpperCase(secondChar);
        // e.g. 'a' and 'A' both become 'A' and match; the lower-case check then covers letters
        // whose upper forms differ but whose lower forms agree.
        return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper);
    }
}
