/*
 * Stores the app's flags, counters, strings and cached objects through static accessors over two
 * backends. One is MMKV: the default store, named stores such as "debris", "money" and "coin", and
 * a multi-process "kep_ae" store. The other is the PreferenceHelper singleton. Many debris
 * counters add a "yyyy-MM-dd" string from DateFormatHelper to their key, so each new date string
 * reads 0 until written, and each increment reads the value and writes it back plus one. The
 * consume methods read a one-shot flag and flip it on first use. Objects are cached by class name,
 * as Parcelable or as Gson JSON, in a shared "CACHE" store or a per-user store; the userInfo and
 * configResponse fields keep loaded copies of two of them in memory.
 */
package com.cyrolix;

import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.walking.precious.bean.response.ConfigResponse;
import com.walking.precious.bean.response.UserInfo;

import java.util.List;
import java.util.Set;

/**
 * All members are static, so callers use the class directly; the accessors go to storage on each
 * call, except getUserInfo and getConfigResponse, which return the fields below once they are set.
 */
public class AppDataStore {
    /**
     * In-memory copy of the user info; getUserInfo fills it from the shared cache on first use,
     * and setUserInfo replaces it and writes it through to that cache.
     */
    public static UserInfo userInfo;

    /**
     * In-memory copy of the config; getConfigResponse fills it from the per-user cache, and
     * setConfigResponse replaces it and writes it to that cache.
     */
    public static ConfigResponse configResponse;

    public static void setKepAeFlag(){
        // The "kep_ae" store is opened in MULTI_PROCESS_MODE, so other processes that open it the
        // same way see these writes; it holds two separate keys, "kep_ae" here and "init" below.
        MMKV.mmkvWithID("kep_ae", MMKV.MULTI_PROCESS_MODE).encode("kep_ae", true);
    }

    public static boolean isKepAe(){
        // Reads false until setKepAeFlag has run; nothing in this class writes false back.
        return MMKV.mmkvWithID("kep_ae",MMKV.MULTI_PROCESS_MODE).decodeBool("kep_ae", false);
    }

    public static void setKepAeInit(){
        // Writes the "init" key of the same store, which is independent of the "kep_ae" key.
        MMKV.mmkvWithID("kep_ae", MMKV.MULTI_PROCESS_MODE).encode("init", true);
    }

    public static boolean isKepAeInit(){
        // False until setKepAeInit has run.
        return MMKV.mmkvWithID("kep_ae",MMKV.MULTI_PROCESS_MODE).decodeBool("init", false);
    }

    public static String getPreviousDate() {
        // No default is passed, so a missing key yields whatever PreferenceHelper's
        // single-argument getString returns.
        return PreferenceHelper.getInstance().getString("PREVIOUS_DATE");
    }

    public static void setPreviousDate(String previousDate) {
        PreferenceHelper.getInstance().putString("PREVIOUS_DATE", previousDate);
    }

    public static String getSportRedBag() {
        // Uses its own "sportredbag" store; with no default given, MMKV returns null for a key
        // never written.
        return MMKV.mmkvWithID("sportredbag").decodeString("SportRedBag_Key");
    }

    public static void setSportRedBag(String sportRedBag) {
        MMKV.mmkvWithID("sportredbag").encode("SportRedBag_Key", sportRedBag);
    }

    public static void setSuspendRedBag(String suspendRedBag) {
        MMKV.mmkvWithID("suspendredbag").encode("SuspendRedBag_Key", suspendRedBag);
    }

    /**
     * The list and the time live in two separate stores, "TurntableList" and "TurntableTime", so
     * writing one never touches the other; both are opaque strings to this class.
     */
    public static String getTurntableList() {
        return MMKV.mmkvWithID("TurntableList").decodeString("TurntableList_Key");
    }

    public static String getTurntableTime() {
        return MMKV.mmkvWithID("TurntableTime").decodeString("TurntableTime_Key");
    }

    public static void setTurntableList(String list) {
        MMKV.mmkvWithID("TurntableList").encode("TurntableList_Key", list);
    }

    public static void setTurntableTime(String time) {
        MMKV.mmkvWithID("TurntableTime").encode("TurntableTime_Key", time);
    }

    public static String getLuckRedBag(int index) {
        // The index is appended to the key, so index 3 reads "LuckRedBag_Key3"; each index is an
        // independent entry, and an index never written returns null.
        return MMKV.mmkvWithID("luckredbag").decodeString("LuckRedBag_Key" + index);
    }

    public static void setLuckRedBag(String luckRedBag, int index) {
        MMKV.mmkvWithID("luckredbag").encode("LuckRedBag_Key" + index, luckRedBag);
    }

    public static boolean isTurntableRedBagClick(int index) {
        // Per-index click flag, e.g. index 2 reads "TurntableRedBagClick_Key2"; false until
        // setTurntableRedBagClick writes it.
        return MMKV.mmkvWithID("TurntableRedBagClick").decodeBool("TurntableRedBagClick_Key" + index, false);
    }

    public static void setTurntableRedBagClick(boolean click, int index) {
        MMKV.mmkvWithID("TurntableRedBagClick").encode("TurntableRedBagClick_Key" + index, click);
    }

    public static boolean isAutoTurntable() {
        // False when setAutoTurntable has never been called.
        return MMKV.mmkvWithID("AutoTurntable").decodeBool("AutoTurntable_Key", false);
    }

    public static int getAllIdiomTimesForDebris() {
        // The key ends with the string from DateFormatHelper.format("yyyy-MM-dd"), so each
        // distinct date string has its own counter that reads 0 until incremented; keys for
        // earlier dates stay in the "debris" store.
        return MMKV.mmkvWithID("debris").decodeInt("AllIdiomTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static int getAllTurntableTimesForDebris() {
        // Same day-stamped scheme as the idiom counter, under the "AllTurntableTimesForDebris_"
        // prefix.
        return MMKV.mmkvWithID("debris").decodeInt("AllTurntableTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }
    public static void incrementAllIdiomTimesForDebris() {
        // Read then write: with 2 stored under today's key this writes 3; once the date string has
        // changed, the read gives 0 and the write stores 1 under the new key.
        int allIdiomTimesForDebris = getAllIdiomTimesForDebris();
        MMKV.mmkvWithID("debris").encode("AllIdiomTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), allIdiomTimesForDebris + 1);
    }
    public static void incrementAllTurntableTimesForDebris() {
        // Same read-plus-one pattern as incrementAllIdiomTimesForDebris, on the turntable key.
        int allTurntableTimesForDebris = getAllTurntableTimesForDebris();
        MMKV.mmkvWithID("debris").encode("AllTurntableTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), allTurntableTimesForDebris + 1);
    }
    public static void setAutoTurntable(boolean autoTurntable) {
        MMKV.mmkvWithID("AutoTurntable").encode("AutoTurntable_Key", autoTurntable);
    }


    public static int getDebrisTimes() {
        // Unlike the debris counters around it, this key carries no date, so it holds one running
        // value across days that changes only through setDebrisTimes.
        return MMKV.mmkvWithID("debris").decodeInt("debris_times", 0);
    }

    public static void setDebrisTimes(int debrisTimes) {
        MMKV.mmkvWithID("debris").encode("debris_times", debrisTimes);
    }

    public static int getDebrisAddIdiomTimes() {
        // Day-stamped with the "debris_add_idiom_times_" prefix; 0 for a date with no increments
        // yet.
        return MMKV.mmkvWithID("debris").decodeInt("debris_add_idiom_times_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static void incrementDebrisAddIdiomTimes() {
        // Adds one to what getDebrisAddIdiomTimes returns for the current date string, so the
        // first call of a day turns 0 into 1.
        int debrisAddIdiomTimes = getDebrisAddIdiomTimes();
        MMKV.mmkvWithID("debris").encode("debris_add_idiom_times_" + DateFormatHelper.format("yyyy-MM-dd"), debrisAddIdiomTimes + 1);
    }

    public static void setDebrisIdiomTimes(int debrisIdiomTimes) {
        // Writes the given count under the current date's "debris_idiom_times_" key, replacing any
        // earlier value for the same date string.
        MMKV.mmkvWithID("debris").encode("debris_idiom_times_" + DateFormatHelper.format("yyyy-MM-dd"), debrisIdiomTimes);
    }

    public static void setDebrisIdiomTimesHasAdd() {
        // Per-day marker that only ever writes true; a new date string starts unset.
        MMKV.mmkvWithID("debris").encode("debris_idiom_times_has_add_" + DateFormatHelper.format("yyyy-MM-dd"), true);
    }

    public static int getEachTurntableTimesForDebris() {
        return MMKV.mmkvWithID("debris").decodeInt("EachTurntableTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static boolean isDebrisFreeHasObtain() {
        // The key is "setHasObtainDebrisFree_" plus the date string, so this is false again on
        // each new date until setDebrisFreeHasObtain runs that day.
        return MMKV.mmkvWithID("debris").decodeBool("setHasObtainDebrisFree_" + DateFormatHelper.format("yyyy-MM-dd"), false);
    }

    public static void setDebrisFreeHasObtain() {
        MMKV.mmkvWithID("debris").encode("setHasObtainDebrisFree_" + DateFormatHelper.format("yyyy-MM-dd"), true);
    }

    public static int getDebrisTurntableTimes() {
        // Day-stamped read of "debris_turntable_times_"; 0 when nothing was written for the
        // current date.
        return MMKV.mmkvWithID("debris").decodeInt("debris_turntable_times_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static void incrementEachTurntableTimesForDebris() {
        // Reads through getEachTurntableTimesForDebris on the same key, so a stored 5 becomes 6.
        int eachTurntableTimesForDebris = getEachTurntableTimesForDebris();
        MMKV.mmkvWithID("debris").encode("EachTurntableTimesForDebris_" + DateFormatHelper.format("yyyy-MM-dd"), eachTurntableTimesForDebris + 1);
    }

    public static int getDebrisWatchTimes() {
        // Per-date watch count, 0 until incrementDebrisWatchTimes runs on that date.
        return MMKV.mmkvWithID("debris").decodeInt("debris_watch_times_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static void incrementDebrisWatchTimes() {
        // Same read-plus-one pattern on the watch key.
        int debrisWatchTimes = getDebrisWatchTimes();
        MMKV.mmkvWithID("debris").encode("debris_watch_times_" + DateFormatHelper.format("yyyy-MM-dd"), debrisWatchTimes + 1);
    }

    public static void setNewRewardTurnTable(boolean newRewardTurnTable) {
        // Read back by isNewRewardTurnTable, which defaults to true when nothing has been written.
        PreferenceHelper.getInstance().putBoolean("newRewardTurnTable", newRewardTurnTable);
    }

    public static void resetDebrisAddTurntableTimes() {
        // Writes 0 only under the current date's key; counts stored under other dates' keys stay
        // in place.
        MMKV.mmkvWithID("debris").encode("debris_add_turntable_times_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static int getDebrisAddTurntableTimes() {
        return MMKV.mmkvWithID("debris").decodeInt("debris_add_turntable_times_" + DateFormatHelper.format("yyyy-MM-dd"), 0);
    }

    public static long getPermissionGrantedTime() {
        // The default of -1 lets callers tell "never recorded" apart from a stored 0;
        // setPermissionGrantedTime writes this key.
        return PreferenceHelper.getInstance().getLong("PERMISSION_GRANTED_TIME_MS", -1);
    }

    public static String getTodayRecommendedPlay() {
        // Defaults to "", which is the starting value that addTodayRecommendedPlay appends to.
        return PreferenceHelper.getInstance().getString("TODAY_RECOMMENDED_PLAY", "");
    }

    public static void addTodayRecommendedPlay(String todayRecommendedPlay) {
        // Null or empty input returns early, so no separator is added for it.
        if (TextUtils.isEmpty(todayRecommendedPlay)) {
            return;
        }
        String todayPlay = getTodayRecommendedPlay();
        // Appends with a leading comma: from "" adding "a" then "b" stores ",a" then ",a,b", so
        // splitting on "," yields an empty first item. The same value added twice appears twice.
        PreferenceHelper.getInstance().putString("TODAY_RECOMMENDED_PLAY", todayPlay + "," + todayRecommendedPlay);
    }

    public static void clearTodayRecommendedPlay() {
        // Resets to "", which matches the unset default.
        PreferenceHelper.getInstance().putString("TODAY_RECOMMENDED_PLAY", "");
    }

    public static String getClickRoundBubbleFirstInSameDay() {
        // The unset default is a single space, not "", so TextUtils.isEmpty on the result is false
        // even when nothing was stored.
        return PreferenceHelper.getInstance().getString("CLICK_ROUND_BUBBLE_FIRST_IN_SAME_DAY", " ");
    }

    public static void setClickRoundBubbleFirstInSameDay(String clickRoundBubbleFirstInSameDay) {
        PreferenceHelper.getInstance().putString("CLICK_ROUND_BUBBLE_FIRST_IN_SAME_DAY", clickRoundBubbleFirstInSameDay);
    }

    public static long getSpLastPlayCardTime() {
        // The default 0 is the epoch, which DateUtils.isToday reports as not today, so the first
        // getSportPlayCardCount call takes the reset branch.
        return PreferenceHelper.getInstance().getLong("sp_last_play_card", 0);
    }

    public static void setLastPlayCardTime() {
        PreferenceHelper.getInstance().putLong("sp_last_play_card", System.currentTimeMillis());
    }

    // The count is reset when the last play card time is not today.
    public static int getSportPlayCardCount() {
        // DateUtils.isToday compares against the device's current day in its local time zone.
        if (DateUtils.isToday(getSpLastPlayCardTime())) {
            return PreferenceHelper.getInstance().getInt("sp_play_card_count", 0);
        } else {
            // On a new day the count is zeroed and the timestamp moved to now, so later calls that
            // day take the first branch and return the stored count; a count of 4 from yesterday
            // reads 0 today.
            PreferenceHelper.getInstance().putInt("sp_play_card_count", 0);
            setLastPlayCardTime();
            return 0;
        }
    }

    public static void incrementSportPlayCardCount() {
        // Calling the getter first applies the daily reset before adding, so 4 stored yesterday
        // becomes 0 and then 1 is written. This method does not move the timestamp; only
        // setLastPlayCardTime does, which the getter calls on reset.
        int sportPlayCardCount = getSportPlayCardCount();
        PreferenceHelper.getInstance().putInt("sp_play_card_count", sportPlayCardCount + 1);
    }

    public static String getClickPlayEntranceTime() {
        // Like the round-bubble value, this defaults to a single space rather than "".
        return PreferenceHelper.getInstance().getString("CLICK_PLAY_ENTRANCE_TIME", " ");
    }

    public static void setClickPlayEntranceTime(String playEntranceTime) {
        PreferenceHelper.getInstance().putString("CLICK_PLAY_ENTRANCE_TIME", playEntranceTime);
    }

    public static void setClickPlayEntrance() {
        PreferenceHelper.getInstance().putBoolean("CLICK_PLAY_ENTRANCE", true);
    }

    public static boolean isMoneyMotionShow() {
        // The motion flags default to true and their clear methods write false; this class has no
        // method that writes true again, so once cleared they stay false.
        return PreferenceHelper.getInstance().getBoolean("MONEYMOTIONSHOW", true);
    }

    public static boolean isMoneyMotionClick() {
        return PreferenceHelper.getInstance().getBoolean("MONEYMOTIONCLICK", true);
    }

    public static void clearMoneyMotionShow() {
        PreferenceHelper.getInstance().putBoolean("MONEYMOTIONSHOW", false);
    }

    public static void clearMoneyMotionClick() {
        PreferenceHelper.getInstance().putBoolean("MONEYMOTIONCLICK", false);
    }

    public static boolean isBubbleMotionClick() {
        // Same default-true, clear-to-false pattern as the money motion flags.
        return PreferenceHelper.getInstance().getBoolean("BUBBLEMOTIONCLICK", true);
    }

    public static void clearBubbleMotionClick() {
        PreferenceHelper.getInstance().putBoolean("BUBBLEMOTIONCLICK", false);
    }

    public static boolean isNewBubbleClick() {
        // Same one-way pattern under the "newBubbleClick" key.
        return PreferenceHelper.getInstance().getBoolean("newBubbleClick", true);
    }

    public static void clearNewBubbleClick() {
        PreferenceHelper.getInstance().putBoolean("newBubbleClick", false);
    }

    public static boolean isTheFirstBigRedEnvelope() {
        // Defaults to true, but unlike the clear-only flags its setter can write either value.
        return PreferenceHelper.getInstance().getBoolean("the_first_big_red_envelope", true);
    }

    public static void setTheFirstBigRedEnvelope(boolean first) {
        PreferenceHelper.getInstance().putBoolean("the_first_big_red_envelope", first);
    }

    public static long getFirstRedEnvelope() {
        // 0 when setFirstRedEnvelope has never been called.
        return PreferenceHelper.getInstance().getLong("first_red_envelope", 0);
    }

    public static void setFirstRedEnvelope(long value) {
        PreferenceHelper.getInstance().putLong("first_red_envelope", value);
    }

    public static void clearFirstSign() {
        PreferenceHelper.getInstance().putBoolean("FIRST_SIGN", false);
    }

    public static boolean isFirstSign() {
        // True until clearFirstSign writes false.
        return PreferenceHelper.getInstance().getBoolean("FIRST_SIGN", true);
    }

    public static int getSignCount() {
        // 0 when no sign count has been stored.
        return PreferenceHelper.getInstance().getInt("SIGNCOUNT", 0);
    }

    public static void setSignCount(int signCount) {
        PreferenceHelper.getInstance().putInt("SIGNCOUNT", signCount);
    }

    public static boolean isAddDif() {
        // False until setAddDif writes true.
        return PreferenceHelper.getInstance().getBoolean("ADDDIF", false);
    }

    public static void setAddDif(boolean isAdd) {
        PreferenceHelper.getInstance().putBoolean("ADDDIF", isAdd);
    }

    public static int getAddDifNum() {
        return PreferenceHelper.getInstance().getInt("ADDDIFNUM", 0);
    }

    public static void setAddDifNum(int addDifNum) {
        PreferenceHelper.getInstance().putInt("ADDDIFNUM", addDifNum);
    }

    public static boolean isAddStep() {
        // No default is passed, so a missing key yields whatever PreferenceHelper's
        // single-argument getBoolean returns.
        return PreferenceHelper.getInstance().getBoolean("ADDSTEP");
    }

    public static void setFinishStepTarget(boolean isFinish) {
        PreferenceHelper.getInstance().putBoolean("ISFINISHSTEPTARGET", isFinish);
    }

    public static int getAddStepNum() {
        return PreferenceHelper.getInstance().getInt("ADDSTEPNUM", 0);
    }

    public static void setAddStep(boolean isAdd) {
        PreferenceHelper.getInstance().putBoolean("ADDSTEP", isAdd);
    }

    public static void setAddStepNum(int addStepNum) {
        PreferenceHelper.getInstance().putInt("ADDSTEPNUM", addStepNum);
    }

    public static String getSignTime() {
        // Empty string when no sign time has been stored.
        return PreferenceHelper.getInstance().getString("SIGN_TIME", "");
    }

    public static void setSignTime(String signTime) {
        PreferenceHelper.getInstance().putString("SIGN_TIME", signTime);
    }

    public static void setBubbleBtTime(long bt) {
        PreferenceHelper.getInstance().putLong("BUBBLE_BT_TIME", bt);
    }

    public static String getTimeOpenDzz() {
        // Empty string when unset.
        return PreferenceHelper.getInstance().getString("TIME_OPEN_DZZ", "");
    }

    public static void setTimeOpenDzz(String time) {
        PreferenceHelper.getInstance().putString("TIME_OPEN_DZZ", time);
    }

    public static String getFirstComeWalk() {
        return PreferenceHelper.getInstance().getString("FIRST_COME_WALK", "");
    }

    public static int getIdiomTodayAnswerTime() {
        // Kept in the default MMKV store with no date in its key, so it changes only through
        // setIdiomTodayAnswerTime.
        return MMKV.defaultMMKV().decodeInt("idiom_today_answer_time", 0);
    }

    public static void setIdiomTodayAnswerTime(int answerTime) {
        MMKV.defaultMMKV().encode("idiom_today_answer_time", answerTime);
    }

    public static List<Long> getQuestionIdsList() {
        // The list is stored as Gson JSON text.
        String questionIdsListStr = MMKV.defaultMMKV().decodeString("question_ids_list_key");
        if (TextUtils.isEmpty(questionIdsListStr)) {
            // Returns null, not an empty list, when nothing is stored, so callers must check for
            // null.
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the List<Long> element type at runtime, so
            // Gson builds Long values instead of its default Double; malformed JSON makes Gson
            // throw JsonSyntaxException.
            return new Gson().fromJson(questionIdsListStr, new TypeToken<List<Long>>() {
            }.getType());
        }
    }

    public static void setQuestionIdsList(List<Long> list) {
        // Serialises the whole list and replaces the earlier value; Gson writes a null list as the
        // text "null", which getQuestionIdsList turns back into null.
        MMKV.defaultMMKV().encode("question_ids_list_key", new Gson().toJson(list));
    }

    public static int getSumCorrectAnswerTime() {
        // Separate key from correct_answer_time below; 0 when unset.
        return MMKV.defaultMMKV().decodeInt("sum_correct_answer_time", 0);
    }

    public static void setSumCorrectAnswerTime(int answerTime) {
        MMKV.defaultMMKV().encode("sum_correct_answer_time", answerTime);
    }

    public static String getWithdrawalAmount() {
        // The amount is kept as text and defaults to "0" rather than null.
        return MMKV.defaultMMKV().decodeString("withdrawal_amount", "0");
    }

    public static void setWithdrawalAmount(String amount) {
        MMKV.defaultMMKV().encode("withdrawal_amount", amount);
    }

    public static boolean isIdiomGuide() {
        // False until setIdiomGuide runs; this class never writes false to it.
        return PreferenceHelper.getInstance().getBoolean("IDIOM_GUIDE", false);
    }

    public static void setIdiomGuide() {
        PreferenceHelper.getInstance().putBoolean("IDIOM_GUIDE", true);
    }

    public static int getOneDayProgress() {
        // The one-, two- and three-day progress values, their red-envelope counts and their totals
        // are plain ints in the default MMKV store with no date stamp; each reads 0 until its
        // setter runs.
        return MMKV.defaultMMKV().decodeInt("one_day_progress", 0);
    }

    public static void setOneDayProgress(int oneDayProgress) {
        MMKV.defaultMMKV().encode("one_day_progress", oneDayProgress);
    }

    public static int getTwoDayProgress() {
        return MMKV.defaultMMKV().decodeInt("two_day_progress", 0);
    }

    public static void setTwoDayProgress(int twoDayProgress) {
        MMKV.defaultMMKV().encode("two_day_progress", twoDayProgress);
    }

    public static int getThreeDayProgress() {
        return MMKV.defaultMMKV().decodeInt("three_day_progress", 0);
    }

    public static void setThreeDayProgress(int threeDayProgress) {
        MMKV.defaultMMKV().encode("three_day_progress", threeDayProgress);
    }

    public static int getOneDayProgressRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("one_day_progress_red_envelopes", 0);
    }

    public static void setOneDayProgressRedEnvelopes(int oneDayProgressRedEnvelopes) {
        MMKV.defaultMMKV().encode("one_day_progress_red_envelopes", oneDayProgressRedEnvelopes);
    }

    public static int getTwoDayProgressRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("two_day_progress_red_envelopes", 0);
    }

    public static void setTwoDayProgressRedEnvelopes(int twoDayProgressRedEnvelopes) {
        MMKV.defaultMMKV().encode("two_day_progress_red_envelopes", twoDayProgressRedEnvelopes);
    }

    public static int getThreeDayProgressRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("three_day_progress_red_envelopes", 0);
    }

    public static void setThreeDayProgressRedEnvelopes(int threeDayProgressRedEnvelopes) {
        MMKV.defaultMMKV().encode("three_day_progress_red_envelopes", threeDayProgressRedEnvelopes);
    }

    public static int getOneDayTotalRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("one_day_total_red_envelopes", 0);
    }

    public static void setOneDayTotalRedEnvelopes(int oneDayTotalRedEnvelopes) {
        MMKV.defaultMMKV().encode("one_day_total_red_envelopes", oneDayTotalRedEnvelopes);
    }

    public static int getTwoDayTotalRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("two_day_total_red_envelopes", 0);
    }

    public static void setTwoDayTotalRedEnvelopes(int twoDayTotalRedEnvelopes) {
        MMKV.defaultMMKV().encode("two_day_total_red_envelopes", twoDayTotalRedEnvelopes);
    }

    public static int getThreeDayTotalRedEnvelopes() {
        return MMKV.defaultMMKV().decodeInt("three_day_total_red_envelopes", 0);
    }

    public static void setThreeDayTotalRedEnvelopes(int threeDayTotalRedEnvelopes) {
        MMKV.defaultMMKV().encode("three_day_total_red_envelopes", threeDayTotalRedEnvelopes);
    }

    public static String getRedEnvelopeDetails() {
        // Empty string when no details have been stored.
        return MMKV.defaultMMKV().decodeString("red_envelope_details", "");
    }

    public static void setRedEnvelopeDetails(String redEnvelopeDetails) {
        MMKV.defaultMMKV().encode("red_envelope_details", redEnvelopeDetails);
    }

    public static void setShowNotificationDialog(boolean isShow) {
        PreferenceHelper.getInstance().putBoolean("IS_SHOW_NOTIFICATION_DIALOG", isShow);
    }

    public static boolean isShowNotificationDialog() {
        // False until setShowNotificationDialog writes true.
        return PreferenceHelper.getInstance().getBoolean("IS_SHOW_NOTIFICATION_DIALOG", false);
    }

    public static boolean isLeave() {
        // Defaults to true, unlike most of the "is" flags here, until setLeaveFlag stores a value.
        return PreferenceHelper.getInstance().getBoolean("leave", true);
    }

    public static void setLeaveFlag(boolean isLeave) {
        PreferenceHelper.getInstance().putBoolean("leave", isLeave);
    }

    public static void ensureInstallTime() {
        // Writes the current time only while the stored value is 0 or less, so the first call
        // records it and later calls keep that first timestamp.
        long installTime = getInstallTime();
        if (installTime <= 0) {
            PreferenceHelper.getInstance().putLong("sp_install_time_a", System.currentTimeMillis());
        }
    }

    public static long getInstallTime() {
        // 0 until ensureInstallTime has run.
        return PreferenceHelper.getInstance().getLong("sp_install_time_a", 0);
    }

    public static void setActivityEnd(boolean isEnd) {
        PreferenceHelper.getInstance().putBoolean("is_activity_end", isEnd);
    }

    public static boolean isActivityEnd() {
        // False until setActivityEnd stores true.
        return PreferenceHelper.getInstance().getBoolean("is_activity_end", false);
    }

    public static boolean isPermissionReward() {
        return PreferenceHelper.getInstance().getBoolean("PERMISSION_REWARD", false);
    }

    public static void setPermissionReward() {
        PreferenceHelper.getInstance().putBoolean("PERMISSION_REWARD", true);
    }

    public static boolean isAree(){
        // Default MMKV store; false until setAree runs, and nothing here writes false back.
        return MMKV.defaultMMKV().decodeBool("aree", false);
    }

    public static void setAree(){
        MMKV.defaultMMKV().encode("aree", true);
    }

    public static int getPreShowTreasureIndex2() {
        // Defaults to -1, not 0, so an unset value cannot be mistaken for index 0.
        return PreferenceHelper.getInstance().getInt("PRESHOWTREASUREINDEX2", -1);
    }

    public static void setPreShowTreasureIndex2(int preShowTreasureIndex2) {
        PreferenceHelper.getInstance().putInt("PRESHOWTREASUREINDEX2", preShowTreasureIndex2);
    }

    public static void setGetMoney(){
        // The "money" store is separate from the default store and from PreferenceHelper.
        MMKV.mmkvWithID("money").encode("get_money", true);
    }

    public static boolean hasGotMoney(){
        return MMKV.mmkvWithID("money").decodeBool("get_money", false);
    }

    public static void clearFirstHomePageShow(){
        MMKV.mmkvWithID("money").encode("isFirstHomePageShow", false);
    }

    public static boolean isNewRewardTurnTable(){
        // Defaults to true until setNewRewardTurnTable stores a value.
        return PreferenceHelper.getInstance().getBoolean("newRewardTurnTable", true);
    }
    public static boolean isNewReward() {
        return PreferenceHelper.getInstance().getBoolean("newReward", true);
    }

    public static void clearNewReward() {
        PreferenceHelper.getInstance().putBoolean("newReward", false);
    }
    public static boolean isNewOpenTab() {
        return PreferenceHelper.getInstance().getBoolean("NewOpenTab", true);
    }
    public static void clearNewOpenTab() {
        PreferenceHelper.getInstance().putBoolean("NewOpenTab", false);
    }

    public static boolean isNewFlash() {
        return PreferenceHelper.getInstance().getBoolean("NEWFLASH", true);
    }

    public static boolean isNewFlashShown() {
        // Reads the same "NEWFLASH" key with the same default of true as isNewFlash, so
        // clearNewFlash turns both to false.
        return PreferenceHelper.getInstance().getBoolean("NEWFLASH", true);
    }

    public static void clearNewFlash() {
        PreferenceHelper.getInstance().putBoolean("NEWFLASH", false);
    }

    public static void clearShowNewGuide() {
        PreferenceHelper.getInstance().putBoolean("SHOWNEWGUIDE1", false);
    }

    public static boolean isFirstShowTurntableGuide() {
        // True until clearFirstShowTurntableGuide writes false.
        return PreferenceHelper.getInstance().getBoolean("FIRSTSHOWBTURNTABBLEGUIDE", true);
    }

    public static void clearFirstShowTurntableGuide() {
        PreferenceHelper.getInstance().putBoolean("FIRSTSHOWBTURNTABBLEGUIDE", false);
    }

    public static void setLastGetMoneyTime(long time) {
        PreferenceHelper.getInstance().putLong("LAST_GET_MONEY_TIME", time);
    }

    public static long getLastGetMoneyTime() {
        // 0 when no time has been stored.
        return PreferenceHelper.getInstance().getLong("LAST_GET_MONEY_TIME", 0);
    }

    public static int getCorrectAnswerTime() {
        // Default MMKV store; a different key from sum_correct_answer_time.
        return MMKV.defaultMMKV().decodeInt("correct_answer_time", 0);
    }

    public static void setCorrectAnswerTime(int correctAnswerTime) {
        MMKV.defaultMMKV().encode("correct_answer_time", correctAnswerTime);
    }

    public static void setPreShowTreasureIndex(int preShowTreasureIndex) {
        PreferenceHelper.getInstance().putInt("PRESHOWTREASUREINDEX", preShowTreasureIndex);
    }

    public static void setSignRemindTime(String times) {
        // The key text "SIGN_REMIDE_TIME" must stay exactly as written for values already stored
        // to be read back.
        PreferenceHelper.getInstance().putString("SIGN_REMIDE_TIME", times);
    }

    public static String getSignRemindTime() {
        return PreferenceHelper.getInstance().getString("SIGN_REMIDE_TIME", "");
    }

    public static String getOpenMakeMoneyPageTime() {
        // When unset, returns the date DateFormatHelper formats at call time, so comparing it with
        // a freshly formatted date matches until setOpenMakeMoneyPageTime stores a value.
        return PreferenceHelper.getInstance().getString("OPEN_MAKE_MONEY_PAGE_TIME", DateFormatHelper.format("yyyy-MM-dd"));
    }

    public static void setOpenMakeMoneyPageTime(String times) {
        PreferenceHelper.getInstance().putString("OPEN_MAKE_MONEY_PAGE_TIME", times);
    }

    // Returns true only on the first call, then clears the flag.
    public static boolean consumePermissionShowFirst() {
        // The cleared flag is persisted, so every later call returns false, including after a
        // restart.
        boolean first = PreferenceHelper.getInstance().getBoolean("isPermissionShowFirst", true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean("isPermissionShowFirst", false);
        }
        return first;
    }

    public static boolean consumePermissionResultFirst() {
        // Same one-shot pattern on its own key, so consuming one of these flags leaves the others
        // untouched.
        boolean first = PreferenceHelper.getInstance().getBoolean("isPermissionResultFirst", true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean("isPermissionResultFirst", false);
        }
        return first;
    }

    public static boolean consumeSplashAdShowFirst() {
        // One-shot flag for the splash ad show, independent of the click flag below.
        boolean first = PreferenceHelper.getInstance().getBoolean("isSplashAdShowFirst", true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean("isSplashAdShowFirst", false);
        }
        return first;
    }

    public static boolean consumeSplashAdClickFirst() {
        // One-shot flag for the splash ad click.
        boolean first = PreferenceHelper.getInstance().getBoolean("isSplashAdClickFirst", true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean("isSplashAdClickFirst", false);
        }
        return first;
    }

    public static boolean hasFirstGet25wCoin() {
        // Uses the "coin" store; false until setFirstGet25wCoin runs.
        return MMKV.mmkvWithID("coin").decodeBool("firstGet25wCoin", false);
    }

    public static void setFirstGet25wCoin() {
        MMKV.mmkvWithID("coin").encode("firstGet25wCoin", true);
    }

    public static void setSignInRedBagTime() {
        // Stamps the current wall-clock time in milliseconds.
        PreferenceHelper.getInstance().putLong("SING_IN_RED_BAG_TIME", System.currentTimeMillis());
    }

    public static void setSurpriseRedBagTime() {
        PreferenceHelper.getInstance().putLong("SURPRISE_RED_BAG_TIME", System.currentTimeMillis());
    }

    public static void setIsReceiveRedBag() {
        PreferenceHelper.getInstance().putBoolean("IS_RECEIVE_RED_BAG", true);
    }

    public static void setIsNewUserRedBag() {
        PreferenceHelper.getInstance().putBoolean("IS_NEW_USER_RED_BAG", true);
    }

    public static void setIsClickRedBagBoxCouldGetRedBagSignIn() {
        // Sets the flag and then stamps the sign-in time, so both keys are written together by one
        // call.
        PreferenceHelper.getInstance().putBoolean("IS_SING_IN_RED_BAG", true);
        setSignInRedBagTime();
    }

    public static void setPermissionGrantedTime(long permissionGrantedTimeMs) {
        PreferenceHelper.getInstance().putLong("PERMISSION_GRANTED_TIME_MS", permissionGrantedTimeMs);
    }

    public static void setLastApplyTime(long lastApplyTime) {
        PreferenceHelper.getInstance().putLong("LASTAPPLYTIMEMSS", lastApplyTime);
    }

    public static long getShowRedRainTime() {
        // Long timestamp in the "money" store; 0 when unset.
        return MMKV.mmkvWithID("money").decodeLong("isShowRedRain", 0);
    }

    public static void setShowRedRainTime(long time) {
        MMKV.mmkvWithID("money").encode("isShowRedRain", time);
    }

    public static boolean isFirstInTab() {
        // True until clearFirstInTab writes false.
        return PreferenceHelper.getInstance().getBoolean("FIRST_IN_TAB", true);
    }

    public static void clearFirstInTab() {
        PreferenceHelper.getInstance().putBoolean("FIRST_IN_TAB", false);
    }

    // Returns false only on the first call, then sets the flag.
    public static boolean consumeFirstMoneyPageSwitch() {
        // Stored in the default MMKV store under "f_m_p_sw_st"; once written, every later call
        // returns true, including after a restart.
        boolean switched = MMKV.defaultMMKV().decodeBool("f_m_p_sw_st", false);
        if (!switched) {
            MMKV.defaultMMKV().encode("f_m_p_sw_st", true);
        }
        return switched;
    }

    public static void setConfigResponse(ConfigResponse configResponse) {
        // The field is set before saving. A null argument clears the field, but saveToUserCache
        // writes nothing for null, so the next getConfigResponse reloads the previously cached
        // copy.
        AppDataStore.configResponse = configResponse;
        // The store name comes from getCacheKey, so the config is saved for whichever user
        // AccountManager reports at this moment.
        saveToUserCache(AppDataStore.configResponse);
    }

    public static ConfigResponse getConfigResponse() {
        // Storage is read only while the field is null; once set, the field is returned without
        // reading the cache again.
        if (configResponse == null) {
            configResponse = loadFromUserCache(ConfigResponse.class);
        }
        if (configResponse == null) {
            // Falls back to a new ConfigResponse, which is not saved; callers never receive null.
            configResponse = new ConfigResponse();
        }
        return configResponse;
    }

    public static void setNewRedFirstPageFirstShow() {
        // These "set" methods write false, while the matching "is" readers default to true, so
        // each reads true until its setter has run once.
        PreferenceHelper.getInstance().putBoolean("NEW_RED_FIRST_PAGE_FIRST_SHOW", false);
    }

    public static void setNewRedSecondPageFirstShow() {
        PreferenceHelper.getInstance().putBoolean("NEW_RED_SECOND_PAGE_FIRST_SHOW", false);
    }

    public static void setNewRedFirstPageFirstClick() {
        PreferenceHelper.getInstance().putBoolean("NEW_RED_FIRST_PAGE_FIRST_CLICK", false);
    }

    public static void setNewRedSecondPageFirstClick() {
        PreferenceHelper.getInstance().putBoolean("NEW_RED_SECOND_PAGE_FIRST_CLICK", false);
    }

    public static boolean isNewRedFirstPageFirstShow() {
        return PreferenceHelper.getInstance().getBoolean("NEW_RED_FIRST_PAGE_FIRST_SHOW", true);
    }

    public static boolean isNewRedFirstPageFirstClick() {
        return PreferenceHelper.getInstance().getBoolean("NEW_RED_FIRST_PAGE_FIRST_CLICK", true);
    }

    public static void setMakeMoneyIsClick() {
        PreferenceHelper.getInstance().putBoolean("MAKE_MONEY_IS_CLICK", true);
    }

    public static void clearMakeMoneyIsNew() {
        // Same pattern: isMakeMoneyNew reads true until this runs.
        PreferenceHelper.getInstance().putBoolean("MAKE_MONEY_IS_NEW", false);
    }

    public static boolean isMakeMoneyNew() {
        return PreferenceHelper.getInstance().getBoolean("MAKE_MONEY_IS_NEW", true);
    }


    public static void setAnswerQuestionIndex(int answerQuestionIndex) {
        // Default MMKV store; the index reads 0 when unset.
        MMKV.defaultMMKV().encode("answer_question_index", answerQuestionIndex);
    }

    public static int getAnswerQuestionIndex() {
        return MMKV.defaultMMKV().decodeInt("answer_question_index", 0);
    }

    public static void setAnswerQuestionPage(int answerQuestionPage) {
        MMKV.defaultMMKV().encode("answer_question_page", answerQuestionPage);
    }

    public static int getIdiomBoxAnswerTime() {
        return MMKV.defaultMMKV().decodeInt("idiom_box_answer_time", 0);
    }

    public static int getAnswerQuestionPage() {
        // Pages start at 1 when unset, while the question index starts at 0.
        return MMKV.defaultMMKV().decodeInt("answer_question_page", 1);
    }

    public static void setIdiomBoxAnswerTime(int idiomBoxAnswerTime) {
        MMKV.defaultMMKV().encode("idiom_box_answer_time", idiomBoxAnswerTime);
    }

    public static boolean isWithdrawCash() {
        // False until setWithdrawCash writes true.
        return PreferenceHelper.getInstance().getBoolean("IS_WITHDRAW_CASH", false);
    }

    public static void setWithdrawCash() {
        PreferenceHelper.getInstance().putBoolean("IS_WITHDRAW_CASH", true);
    }

    public static void setTurntableGuideHidden(boolean isHidden) {
        PreferenceHelper.getInstance().putBoolean("IS_HIDE_TURNTABLE_GUIDE", isHidden);
    }

    public static void setCanRefresh(boolean isCanRefresh) {
        PreferenceHelper.getInstance().putBoolean("IS_CAN_REFRESH", isCanRefresh);
    }

    public static boolean isMineLimitPacketFirstShow() {
        // True until setMineLimitPacketFirstShow stores a value.
        return PreferenceHelper.getInstance().getBoolean("MINE_LIMIT_PACKET_FIRST_SHOW", true);
    }

    public static void setMineLimitPacketFirstShow(boolean isMineLimitPacketFirstShow) {
        PreferenceHelper.getInstance().putBoolean("MINE_LIMIT_PACKET_FIRST_SHOW", isMineLimitPacketFirstShow);
    }

    public static void setSelectedWallpaperResId(int selectedWallpaperResId) {
        PreferenceHelper.getInstance().putInt("SELECTED_WALLPAPER_RES_ID", selectedWallpaperResId);
    }

    public static int getWallpaperTimes() {
        // 0 when unset.
        return PreferenceHelper.getInstance().getInt("WALLPAPER_TIMES", 0);
    }

    public static void resetSession() {
        // Delegates to TaskController and touches none of the storage in this class.
        TaskController.getInstance().resetSession();
    }

    // Name of the per-user cache store.
    public static String getCacheKey() {
        // Joins "CACHE" with the uuid from AccountManager's user info, not the userInfo field
        // here, so each user gets a separate MMKV store; uuid "u1" gives "CACHEu1", and a null
        // uuid gives "CACHEnull" through string concatenation.
        return "CACHE" + AccountManager.getInstance().getUserInfo().getUserUuid();
    }

    public static boolean saveToCache(Object object) {
        // Null counts as success with nothing written, so any existing cached value stays.
        if (object == null) {
            return true;
        }
        boolean result;
        // Parcelable objects use MMKV's Parcelable encoding and anything else goes through Gson
        // JSON; loadFromCache picks the matching path from the requested class.
        if (object instanceof Parcelable) {
            // The log line includes the object's toString output.
            AppLogger.log("cache", "=====> put to cache: " + object.getClass().getName() + ": " + object.toString());
            // The key is the object's runtime class name, so a subclass instance is stored under
            // the subclass name and is not found by loadFromCache with the base class.
            result = MMKV.mmkvWithID("CACHE").encode(object.getClass().getName(), (Parcelable) object);
        } else {
            AppLogger.log("cache", "=====> put to cache: " + object.getClass().getName() + ": " + object.toString());
            result = MMKV.mmkvWithID("CACHE").encode(object.getClass().getName(), new Gson().toJson(object));
        }
        return result;
    }

    public static boolean saveToUserCache(Object object) {
        // Same behaviour as saveToCache, but in the per-user store named by getCacheKey, so
        // entries for different users do not overwrite each other.
        if (object == null) {
            return true;
        }
        boolean result;
        if (object instanceof Parcelable) {
            AppLogger.log("cache", "=====> put to cache: " + object.getClass().getName() + ": " + object.toString());
            result = MMKV.mmkvWithID(getCacheKey()).encode(object.getClass().getName(), (Parcelable) object);
        } else {
            AppLogger.log("cache", "=====> put to cache: " + object.getClass().getName() + ": " + object.toString());
            result = MMKV.mmkvWithID(getCacheKey()).encode(object.getClass().getName(), new Gson().toJson(object));
        }
        return result;
    }

    /**
     * Reads by class name from the shared "CACHE" store and returns null when nothing is stored;
     * the unchecked cast to a Parcelable class is reached only after isAssignableFrom confirms it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadFromCache(Class<T> clazz) {
        T ret = null;
        if (Parcelable.class.isAssignableFrom(clazz)) {
            Parcelable parcelable = MMKV.mmkvWithID("CACHE").decodeParcelable(clazz.getName(), (Class<? extends Parcelable>) clazz);
            AppLogger.log("cache", "=====> get from cache: " + clazz.getName() + ": " + parcelable);
            // clazz.cast on null returns null, so a missing Parcelable entry yields null rather
            // than an exception.
            ret = clazz.cast(parcelable);
        } else {
            String jsonString = MMKV.mmkvWithID("CACHE").decodeString(clazz.getName(), null);
            AppLogger.log("cache", "=====> get from cache: " + clazz.getName() + ": " + jsonString);
            // Missing or empty text leaves ret null; malformed JSON makes Gson throw.
            if (!TextUtils.isEmpty(jsonString)) {
                ret = new Gson().fromJson(jsonString, clazz);
            }
        }
        return ret;
    }

    /**
     * Mirrors loadFromCache on the per-user store, so the result depends on which user
     * AccountManager reports when it is called.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadFromUserCache(Class<T> clazz) {
        T ret = null;
        if (Parcelable.class.isAssignableFrom(clazz)) {
            Parcelable parcelable = MMKV.mmkvWithID(getCacheKey()).decodeParcelable(clazz.getName(), (Class<? extends Parcelable>) clazz);
            AppLogger.log("cache", "=====> get from cache: " + clazz.getName() + ": " + parcelable);
            ret = clazz.cast(parcelable);
        } else {
            String jsonString = MMKV.mmkvWithID(getCacheKey()).decodeString(clazz.getName(), null);
            AppLogger.log("cache", "=====> get from cache: " + clazz.getName() + ": " + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                ret = new Gson().fromJson(jsonString, clazz);
            }
        }
        return ret;
    }

    public static void setCookie(Set<String> cookies) {
        PreferenceHelper.getInstance().putStringSet("COOKIE", cookies);
    }

    public static Set<String> getCookie() {
        // Returns null, not an empty set, when no cookies have been stored.
        return PreferenceHelper.getInstance().getStringSet("COOKIE", null);
    }

    public static void setUserInfo(UserInfo userInfo) {
        AppDataStore.userInfo = userInfo;
        // Null clears the field but writes a blank UserInfo to the cache, so the next getUserInfo
        // loads a blank instance rather than the older cached user.
        if (AppDataStore.userInfo == null) {
            saveToCache(new UserInfo());
        } else {
            // Written to the shared "CACHE" store, not the per-user store used for the config.
            saveToCache(AppDataStore.userInfo);
        }
    }

    public static UserInfo getUserInfo() {
        // Storage is read only while the field is null; the blank fallback is not saved, and
        // callers never get null.
        if (userInfo == null) {
            userInfo = loadFromCache(UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    // Returns true only the first time it is called for the given key.
    public static boolean consumeSpFirstKey(String key) {
        // Each key has its own flag under the "sp_first_key_" prefix, so "home" uses
        // "sp_first_key_home"; a null key maps to "sp_first_key_null".
        boolean first = PreferenceHelper.getInstance().getBoolean("sp_first_key_" + key, true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean("sp_first_key_" + key, false);
        }
        return first;
    }
}
