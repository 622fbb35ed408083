/*
 * Parses a PointF from Lottie JSON by passing the reader and scale straight to
 * PointParsers.readPoint; the class has no fields, so the shared INSTANCE serves every caller.
 */
package com.elverel.speedify.libs;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {

    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return PointParsers.readPoint(reader, scale);
    }
}
