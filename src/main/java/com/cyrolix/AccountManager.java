/*
 * Eager singleton whose getUserInfo only forwards to AppDataStore.getUserInfo, so it keeps no user
 * state of its own.
 */
package com.cyrolix;

import com.walking.precious.bean.response.UserInfo;

public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return AppDataStore.getUserInfo();
    }
}
