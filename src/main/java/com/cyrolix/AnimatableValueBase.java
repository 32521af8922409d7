/*
 * Base for animated values: it stores keyframes and an optional value callback, and keeps a
 * progress that each setProgress call clamps to the range the subclass reports through
 * getMaxProgress.
 */
package com.cyrolix;

import java.util.List;

public abstract class AnimatableValueBase<K, A> {
    public final List<? extends AnimationKeyframe<K>> keyframes;
    public ValueCallback<A> valueCallback;
    private float progress;

    public AnimatableValueBase(List<? extends AnimationKeyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps into [0, getMaxProgress()]; with a maximum of 1, setProgress(2) stores 1 and
        // setProgress(-1) stores 0.
        this.progress = Math.max(0.0f, Math.min(progress, getMaxProgress()));
    }

    public void dispose() {
        this.valueCallback = null;
    }

    public abstract float getMaxProgress();

    public abstract A getValue();

    public abstract A getValueAt(AnimationKeyframe<K> keyframe, float keyframeProgress);
}
