/*
 * Produces animation values from a value callback instead of from keyframes. The base class gets
 * an empty keyframe list, and getValueAt ignores its keyframe and defers to getValue.
 */
package com.cyrolix;

import java.util.Collections;

public class ConstantValueAnimation<K, A> extends AnimatableValueBase<K, A> {
    public ConstantValueAnimation(ValueCallback<A> valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
    }


    @Override
    public A getValue() {
        // Start and end values are zero, the keyframes are null, and the current progress fills
        // all three progress arguments.
        return valueCallback.getValue(0.0f, 0.0f, null, null, getProgress(), getProgress(), getProgress());
    }

    @Override
    public void dispose() {
        if (this.valueCallback != null) {
            super.dispose();
        }
    }

    @Override
    public float getMaxProgress() {
        return 1.0f;
    }

    @Override
    public A getValueAt(AnimationKeyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
