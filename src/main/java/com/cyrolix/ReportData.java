/*
 * Turns a ReportModel into the JSON payload of an ad report, stamped with AppConfig.appId as it
 * stands at the moment of the call.
 */
package com.cyrolix;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    private final JSONObject payload;

    private ReportData(JSONObject payload) {
        this.payload = payload;
    }

    public static ReportData from(ReportModel reportModel) {
        JSONObject payload = new JSONObject();
        try {
            // Fields are put in order, so if ecpm is NaN or infinite that put throws; the error is
            // logged and the payload keeps the three fields already set.
            payload.put("appId", AppConfig.appId)
                    .put("adId", reportModel.adId)
                    .put("adType", reportModel.adType)
                    .put("ecpm", reportModel.ecpm);
        } catch (JSONException e) {
            Logger.log("bad report field", e);
        }
        return new ReportData(payload);
    }

    public JSONObject getPayload() {
        return payload;
    }
}
