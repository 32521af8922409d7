/*
 * Base class for startup tasks that receive a Context in init; the priority defaults to zero.
 */
package com.cyrolix;

import android.content.Context;

public abstract class ContextInitTask {

    public int getPriority() {
        return 0;
    }

    public abstract void init(Context context);

}
