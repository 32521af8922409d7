/*
 * Exercises AppDataStore under Robolectric: stored counters, defaults and one-shot flags, a
 * counter that resets daily, cached beans and Parcelables, per-user caching, and session reset.
 * Each test runs UroiReporter.init again and clears the static userInfo and configResponse so that
 * beans cached by one test cannot leak into the next.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.walking.precious.bean.response.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {

    /**
     * Minimal Parcelable holding one int, so a cache round trip can be checked by comparing
     * points.
     */
    public static class Score implements Parcelable {
        /**
         * Reads the int back in the same order that writeToParcel wrote it.
         */
        public static final Creator<Score> CREATOR = new Creator<Score>() {
            @Override
            public Score createFromParcel(Parcel in) {
                return new Score(in.readInt());
            }

            @Override
            public Score[] newArray(int size) {
                return new Score[size];
            }
        };
        final int points;

        Score(int points) {
            this.points = points;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(points);
        }
    }

    /**
     * Builds a UserInfo with only the uuid set.
     */
    private static UserInfo user(String uuid) {
        UserInfo userInfo = new UserInfo();
        userInfo.userUuid = uuid;
        return userInfo;
    }

    @Before
    public void setUp() {
        UroiReporter.init(RuntimeEnvironment.getApplication(), "app-1");
        // Clearing the in-memory copies forces the getters to go back to storage.
        AppDataStore.userInfo = null;
        AppDataStore.configResponse = null;
    }

    @Test
    public void preferencesKeepValuesDefaultsAndOneShotFlags() {
        assertEquals(0, AppDataStore.getSignCount());
        AppDataStore.setSignCount(5);
        assertEquals(5, AppDataStore.getSignCount());
        // An unset index reads as -1, not 0.
        assertEquals(-1, AppDataStore.getPreShowTreasureIndex2());

        // The flag is true only on the first call, which consumes it.
        assertTrue(AppDataStore.consumeSplashAdShowFirst());
        assertFalse(AppDataStore.consumeSplashAdShowFirst());

        // Three adds, the first one empty, read back as ,a,b: entries are joined with commas, and
        // the empty first entry leaves a leading comma.
        AppDataStore.addTodayRecommendedPlay("");
        AppDataStore.addTodayRecommendedPlay("a");
        AppDataStore.addTodayRecommendedPlay("b");
        assertEquals(",a,b", AppDataStore.getTodayRecommendedPlay());

        AppDataStore.ensureInstallTime();
        long installTime = AppDataStore.getInstallTime();
        assertTrue(installTime > 0);
        // Backdating the stored value by 1000 ms shows that ensureInstallTime writes only when no
        // time is stored yet.
        PreferenceHelper.getInstance().putLong("sp_install_time_a", installTime - 1000);
        AppDataStore.ensureInstallTime();
        assertEquals(installTime - 1000, AppDataStore.getInstallTime());

        assertNull(AppDataStore.getCookie());
        AppDataStore.setCookie(Collections.singleton("sid=1"));
        assertEquals(Collections.singleton("sid=1"), AppDataStore.getCookie());
    }

    @Test
    public void sportPlayCardCountStartsAgainOnANewDay() {
        // Aligns Robolectric's clock with the wall-clock time that the backdated value below is
        // computed from.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppDataStore.incrementSportPlayCardCount();
        AppDataStore.incrementSportPlayCardCount();
        assertEquals(2, AppDataStore.getSportPlayCardCount());

        // A last play two days ago makes the next increment restart the count at 1 instead of
        // raising it to 3.
        PreferenceHelper.getInstance().putLong("sp_last_play_card", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        AppDataStore.incrementSportPlayCardCount();
        assertEquals(1, AppDataStore.getSportPlayCardCount());
    }

    @Test
    public void mmkvCountersFlagsAndListsStayApart() {
        // Compared with the starting value, since this counter need not start at zero.
        int before = AppDataStore.getAllIdiomTimesForDebris();
        for (int i = 0; i < 3; i++) {
            AppDataStore.incrementAllIdiomTimesForDebris();
        }
        assertEquals(before + 3, AppDataStore.getAllIdiomTimesForDebris());

        AppDataStore.setLuckRedBag("three", 3);
        assertEquals("three", AppDataStore.getLuckRedBag(3));
        // Values are keyed by index, so any other index reads null.
        assertNull(AppDataStore.getLuckRedBag(4));

        AppDataStore.setKepAeFlag();
        assertTrue(AppDataStore.isKepAe());
        // Setting one flag leaves the related init flag false.
        assertFalse(AppDataStore.isKepAeInit());

        assertNull(AppDataStore.getQuestionIdsList());
        AppDataStore.setQuestionIdsList(Arrays.asList(3L, 7L));
        assertEquals(Arrays.asList(3L, 7L), AppDataStore.getQuestionIdsList());
    }

    @Test
    public void cacheKeepsGsonBeansAndParcelables() {
        AppDataStore.setUserInfo(user("u-1"));
        // Dropping the in-memory copy makes getUserInfo reload the saved bean.
        AppDataStore.userInfo = null;
        assertEquals("u-1", AppDataStore.getUserInfo().getUserUuid());

        AppDataStore.saveToCache(new Score(42));
        // A Parcelable round-trips through the cache when looked up by its class.
        assertEquals(42, AppDataStore.loadFromCache(Score.class).points);
    }

    @Test
    public void userCacheFollowsTheCurrentAccount() {
        AppDataStore.userInfo = user("alice");
        AppDataStore.saveToUserCache(new Score(7));
        assertEquals(7, AppDataStore.loadFromUserCache(Score.class).points);

        AppDataStore.userInfo = user("bob");
        // The key is CACHE followed by the current uuid, so bob cannot see the Score saved for
        // alice.
        assertEquals("CACHEbob", AppDataStore.getCacheKey());
        assertNull(AppDataStore.loadFromUserCache(Score.class));
        // A config response is still returned after the in-memory one was cleared.
        assertNotNull(AppDataStore.getConfigResponse());
    }

    @Test
    public void resetSessionLetsASucceededTaskBeCheckedAgain() {
        BaseTask task = TaskController.getInstance().tasks.get(0);
        // Marks the task as already passed, so the reset has something to undo.
        task.succeeded = true;
        AppDataStore.resetSession();
        assertFalse(task.succeeded);
    }
}
