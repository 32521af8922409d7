/*
 * Tracks one repair item: a type field, a list of Notice entries, a state and two flags. Four
 * static maps keyed by type code give the title string, the normal and done icons, and a priority.
 * getTitleText and resolveRes first check isSpecial, then the type field's codes 43 and 47, and
 * finally look up the first notice's type. update merges further notices and settles the state.
 */
package com.cyrolix;

import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairInfo {
    public static final Map<Integer, Integer> titleTextMap = new HashMap<>();
    public static final Map<Integer, Integer> doneIconMap = new HashMap<>();
    public static final Map<Integer, Integer> iconMap = new HashMap<>();
    public static final Map<Integer, Integer> priorityMap = new HashMap<>();

    public int type;
    public List<Notice> notices;
    public int state;
    public boolean isSpecial;
    public boolean isChecked;

    static {
        titleTextMap.put(1, R.string.repair_call_text);
        titleTextMap.put(3, R.string.repair_keep_text);
        titleTextMap.put(999, R.string.repair_exchange_text);
        titleTextMap.put(31, R.string.repair_ring_text);
        titleTextMap.put(2, R.string.repair_notice_text);
        titleTextMap.put(32, R.string.repair_lock_screen_text);
        titleTextMap.put(100, R.string.repair_start_bg_activity_text);
        titleTextMap.put(10, R.string.repair_allow_notification_text);


        doneIconMap.put(1, R.drawable.repair_call_done);
        doneIconMap.put(3, R.drawable.repair_keep_done);
        doneIconMap.put(999, R.drawable.repair_exchange_done);
        doneIconMap.put(31, R.drawable.repair_ring_done);
        doneIconMap.put(2, R.drawable.repair_notice_done);
        doneIconMap.put(32, R.drawable.repair_locking_done);
        // Type 100 reuses the keep icons and type 10 the notice icons, although their titles
        // differ.
        doneIconMap.put(100, R.drawable.repair_keep_done);
        doneIconMap.put(10, R.drawable.repair_notice_done);


        iconMap.put(1, R.drawable.repair_call);
        iconMap.put(3, R.drawable.repair_keep);
        iconMap.put(999, R.drawable.repair_exchange);
        iconMap.put(31, R.drawable.repair_ring);
        iconMap.put(2, R.drawable.repair_notice);
        iconMap.put(32, R.drawable.repair_locking);
        iconMap.put(100, R.drawable.repair_keep);
        iconMap.put(10, R.drawable.repair_notice);

        priorityMap.put(1, 2);
        priorityMap.put(3, 5);
        priorityMap.put(999, 1);
        priorityMap.put(31, 3);
        priorityMap.put(2, 4);
        priorityMap.put(32, 6);
        priorityMap.put(100, 7);
        priorityMap.put(10, 8);

    }

    public RepairInfo() {
        notices = new ArrayList<>();
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Returns the first notice's type rather than the type field, or 0 when the list is empty.
     */
    public int getType() {
        if (getFirstNotice() != null) {
            return getFirstNotice().getType();
        }
        return 0;
    }

    public boolean isResolved() {
        // The same value 3 makes getIconRes pick the done icons.
        return state == 3;
    }

    public Notice getFirstNotice() {
        if (notices.size() > 0) {
            return notices.get(0);
        }
        return null;
    }

    public int getTitleText() {
        if (isSpecial) {
            // isSpecial overrides every type code; key 999 is always present because the static
            // block puts it.
            return titleTextMap.get(999);
        }
        if (type == 43) {
            return R.string.repair_read_notification_text;
        }
        if (type == 47) {
            return R.string.repair_lock_screen_text;
        }
        // The containsKey check is needed because get would return null for an unknown type and
        // unboxing it to int would throw; an unknown type or no notices yields 0.
        if (titleTextMap.containsKey(getType())) {
            return titleTextMap.get(getType());
        }
        return 0;
    }

    public int getIconRes() {

        if (state == 3) {
            return resolveRes(doneIconMap);
        }

        return resolveRes(iconMap);
    }

    public final int resolveRes(Map<Integer, Integer> resMap) {
        if (isSpecial) {
            return resMap.get(999);
        }
        if (type == 43) {
            // Compares by identity with doneIconMap, so a different map with equal contents would
            // get the normal icon.
            return resMap == doneIconMap ? R.drawable.repair_notice_done : R.drawable.repair_notice;
        }
        if (type == 47) {
            return resMap == doneIconMap ? R.drawable.repair_locking_done : R.drawable.repair_locking;
        }
        if (resMap.containsKey(getType())) {
            return resMap.get(getType());
        }
        return 0;
    }

    /**
     * On a fresh item, the given state is taken as it is. Later calls ignore state 3 and drop the
     * notice; any other state forces 2. For example: update(t,1,a) gives state 1 and [a],
     * update(t,3,b) keeps 1 and [a], and update(t,1,c) gives state 2 and [a,c]. The type field is
     * overwritten in every case.
     */
    public void update(int type, int state, Notice notice) {
        this.type = type;
        if (this.state == 0) {
            this.state = state;
            notices.add(notice);
        } else {
            if (state == 3) {
                return;
            }
            this.state = 2;
            notices.add(notice);
        }
    }

    public void addNotice(Notice notice) {
        notices.add(notice);
    }
}
