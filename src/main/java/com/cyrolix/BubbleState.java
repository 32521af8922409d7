/*
 * Holds one bubble's scene id, priority, level, count and BubbleInfoBean as public mutable fields.
 * The getters return these fields unchanged, and since there are no setters, any change is made by
 * writing the fields directly.
 */
package com.cyrolix;

import com.walking.precious.bean.response.BubbleInfoBean;

public class BubbleState {
    public int sceneId;
    public int priority;
    public int level;
    public int count;
    public BubbleInfoBean bubbleInfo;

    public BubbleState(int sceneId, int priority, int level, int count, BubbleInfoBean bubbleInfo) {
        this.sceneId = sceneId;
        this.priority = priority;
        this.level = level;
        this.count = count;
        this.bubbleInfo = bubbleInfo;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    public BubbleInfoBean getBubbleInfo() {
        return bubbleInfo;
    }

    public int getCount() {
        return count;
    }
}
