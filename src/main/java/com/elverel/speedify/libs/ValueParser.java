package com.elverel.speedify.libs;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of type V from a JSON reader, scaling lengths by scale.
 */
public interface ValueParser<V> {
    /**
     * scale multiplies lengths; readPoint, for example, multiplies both coordinates by it.
     */
    V parse(JsonReader reader, float scale) throws IOException;
}
