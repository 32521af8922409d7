/*
 * Response bean carrying the user's UUID, which AppDataStore uses to build per-user cache keys.
 */
package com.walking.precious.bean.response;

public class UserInfo {
    public String userUuid;

    public String getUserUuid() {
        return userUuid;
    }
}
