/*
 * Simple value holding an integer notice type, readable through the field or through getType.
 */
package com.cyrolix;

public class Notice {
    public int type;

    public Notice(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
