/*
 * Checks how RepairInfo folds updates into its state and notice list, and which title string and
 * icon it reports for a given type, state and special flag.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.test.rommatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepairInfoTest {

    @Test
    public void updateKeepsTheFirstStateThenMarksItChanged() {
        RepairInfo info = new RepairInfo();
        // A first update with state 3 is reported as resolved.
        info.update(1, 3, new Notice(1));
        assertTrue(info.isResolved());

        // Repeating the same update keeps state 3 and does not add a second notice of type 1.
        info.update(1, 3, new Notice(1));
        assertEquals(3, info.state);
        assertEquals(1, info.notices.size());

        // A different state and notice type move state to 2 and add the new notice.
        info.update(1, 1, new Notice(2));
        assertEquals(2, info.state);
        assertEquals(2, info.notices.size());
    }

    @Test
    public void titleAndIconFollowTheTypeAndState() {
        Context context = RuntimeEnvironment.getApplication();
        RepairInfo info = new RepairInfo();
        // Before any update, both resource ids are 0.
        assertEquals(0, info.getTitleText());
        assertEquals(0, info.getIconRes());

        info.update(0, 1, new Notice(31));
        assertEquals("Ringtone", context.getString(info.getTitleText()));
        assertEquals(R.drawable.repair_ring, info.getIconRes());
        assertNotNull(context.getDrawable(info.getIconRes()));
        // Only the state changes here, and the icon switches to its done variant.
        info.setState(3);
        assertEquals(R.drawable.repair_ring_done, info.getIconRes());

        info.type = 43;
        assertEquals(R.string.repair_read_notification_text, info.getTitleText());
        assertEquals(R.drawable.repair_notice_done, info.getIconRes());
        info.type = 47;
        info.setState(1);
        assertEquals(R.string.repair_lock_screen_text, info.getTitleText());
        assertEquals(R.drawable.repair_locking, info.getIconRes());
        // The special flag overrides the text and icon that the type would give.
        info.isSpecial = true;
        assertEquals(R.string.repair_exchange_text, info.getTitleText());
        assertEquals(R.drawable.repair_exchange, info.getIconRes());
    }
}
