/*
 * Verifies the current response for the task named activator. check passes only when the request
 * params report a nonzero status and carry JSON that SignatureVerifier.verify accepts against a
 * URL built from the config, that same JSON and the app info text. A pass also sets the inherited
 * succeeded flag.
 */
package com.cyrolix;

import org.json.JSONObject;

public class ActivatorCheck extends BaseTask {

    public ActivatorCheck(TaskContext taskContext) {
        super(taskContext);
    }

    @Override
    public String getName() {
        return "activator";
    }

    @Override
    public long[] getTriggers() {
        return TaskTriggers.DEFAULT;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getIntervalMs() {
        // 60 * 60 * 1000 = 3,600,000 ms, or one hour.
        return 60 * 60 * 1000;
    }

    @Override
    public boolean check() {
        RequestParams params = taskContext.requestParams;
        boolean passed = false;

        // A zero status skips verification and returns false without logging anything.
        if (params.getStatus() != 0) {
            AppInfo appInfoParams = taskContext.getAppInfo();
            JSONObject responseJson = params.getJson();


            if (responseJson != null) {
                passed = SignatureVerifier.verify(
                        UrlBuilder.build(taskContext.config, params.getJson(), new StringBuilder(appInfoParams.getText()), true),
                        responseJson);
            } else {
                Logger.log("U SHALL NOT PASS!", null);
            }
        }

        if (passed) {
            succeeded = true;
        }
        return passed;
    }
}
