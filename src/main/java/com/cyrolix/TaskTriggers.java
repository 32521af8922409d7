/*
 * Default trigger delays in milliseconds: one run right away, at zero.
 */
package com.cyrolix;

public class TaskTriggers {
    public static final long[] DEFAULT = {0};
}
