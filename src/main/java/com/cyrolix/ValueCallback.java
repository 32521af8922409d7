/*
 * Supplies an animated value from the frame bounds, the start and end values, and the linear,
 * interpolated and overall progress.
 */
package com.cyrolix;

public interface ValueCallback<A> {

    A getValue(float startFrame, float endFrame, A startValue, A endValue,
               float linearProgress, float interpolatedProgress, float overallProgress);
}
