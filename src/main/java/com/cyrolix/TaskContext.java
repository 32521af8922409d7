/*
 * State that the tasks share: a concurrent config map, the latest server reply, and a new AppInfo
 * built from ContextHolder on each call.
 */
package com.cyrolix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskContext {
    public final Map<String, String> config = new ConcurrentHashMap<>();
    public final RequestParams requestParams = new RequestParams();

    public AppInfo getAppInfo() {
        return new AppInfo(ContextHolder.getContext());
    }
}
