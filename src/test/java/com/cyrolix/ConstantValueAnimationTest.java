/*
 * Checks that ConstantValueAnimation takes every value from its callback, ignores the keyframe
 * given to getValueAt, clamps progress to [0, 1] and drops its callback on dispose.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConstantValueAnimationTest {

    @Test
    public void valueComesFromTheCallbackWithinTheProgressRange() {
        ConstantValueAnimation<Object, String> animation = new ConstantValueAnimation<>(
                (startFrame, endFrame, startValue, endValue, linear, interpolated, overall) -> "at " + overall);
        animation.setProgress(0.5f);
        assertEquals("at 0.5", animation.getValue());
        // The keyframe progress of 0.9 is ignored; the overall progress of 0.5 set above is what
        // reaches the callback.
        assertEquals("at 0.5", animation.getValueAt(null, 0.9f));

        animation.setProgress(2f);
        assertEquals(1f, animation.getProgress(), 0f);
        animation.setProgress(-1f);
        assertEquals(0f, animation.getProgress(), 0f);

        animation.dispose();
        assertNull(animation.valueCallback);
    }
}
