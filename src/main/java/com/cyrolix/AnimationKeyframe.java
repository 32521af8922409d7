/*
 * Generic keyframe type with no fields or behaviour; it only carries the type parameter K.
 */
package com.cyrolix;

public class AnimationKeyframe<K> {
}
