/*
 * Verifies that ActivatorCheck never passes without a validly signed reply: no reply, a reply
 * without JSON, and a reply with a forged sign all make check return false.
 */
package com.cyrolix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ActivatorCheckTest {

    @Test
    public void checkRefusesWithoutAValidSignature() throws Exception {
        UroiReporter.init(RuntimeEnvironment.getApplication(), "app-1");
        TaskContext taskContext = new TaskContext();
        ActivatorCheck check = new ActivatorCheck(taskContext);
        assertFalse(check.check());

        // Status 200 with null JSON must also be refused, and it must write the log line asserted
        // below.
        taskContext.requestParams.update(200, null);
        assertFalse(check.check());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "U SHALL NOT PASS!".equals(log.msg)));

        // Base64 of plain text, so it decodes without error but is no valid signature.
        String forged = Base64.getEncoder().encodeToString("forged".getBytes(StandardCharsets.UTF_8));
        taskContext.requestParams.update(200, new JSONObject().put("status", "ok").put("sign", forged));
        assertFalse(check.check());
        assertFalse(check.succeeded);
    }
}
