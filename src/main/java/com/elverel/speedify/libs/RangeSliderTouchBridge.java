/*
 * Forwards slider touch start and stop to a RangeSlider.OnSliderTouchListener, casting the untyped
 * source to RangeSlider; any other source type throws ClassCastException.
 */
package com.elverel.speedify.libs;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderTouchBridge {
    public static void dispatchStartTracking(RangeSlider.OnSliderTouchListener callback, Object from) {
        callback.onStartTrackingTouch((RangeSlider) from);
    }

    public static void dispatchStopTracking(RangeSlider.OnSliderTouchListener callback, Object from) {
        callback.onStopTrackingTouch((RangeSlider) from);
    }
}
