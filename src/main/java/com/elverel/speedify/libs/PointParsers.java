/*
 * Parses a point from a Lottie JSON reader, written either as an array or as an object, and
 * multiplies both coordinates by scale.
 */
package com.elverel.speedify.libs;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class PointParsers {
    private PointParsers() {
    }

    /**
     * Reads a point written as [x, y] or as {"x": x, "y": y}, each coordinate times scale.
     */
    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        float x = 0f;
        float y = 0f;
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            // Entries past the second are skipped so endArray finds the closing bracket; [1, 2, 3]
            // reads as (1, 2).
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Keys other than x and y are skipped; a missing key leaves that coordinate at 0.
                if ("x".equals(name)) {
                    x = (float) reader.nextDouble();
                } else if ("y".equals(name)) {
                    y = (float) reader.nextDouble();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        // {"x": 2, "y": 3} with scale 1.5 gives (3, 4.5).
        return new PointF(x * scale, y * scale);
    }
}
