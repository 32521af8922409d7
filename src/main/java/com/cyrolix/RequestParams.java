package com.cyrolix;

import org.json.JSONObject;

public class RequestParams {
    private volatile int status;
    private volatile JSONObject json;

    /**
     * Writes json before the volatile status, so a reader that sees a new status also sees the
     * reply that came with it.
     */
    public void update(int status, JSONObject json) {
        this.json = json;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getJson() {
        return json;
    }
}
