package com.fentenix.interfaces.authentactor;

import android.app.Activity;
import android.content.Context;

import com.fentenix.account.channel.ipay.response.LoginResponse;

/**
 * Stand-in for the payment SDK's account cache: keeps each account's login voucher (userDC) in
 * the app's shared preferences.
 */
public class AccountCacheHelper {
    private static AccountCacheHelper instance;

    public static synchronized AccountCacheHelper getInstance() {
        if (instance == null) {
            instance = new AccountCacheHelper();
        }
        return instance;
    }

    public void removeUserDcAll(Activity activity) {
        activity.getSharedPreferences("ipay_accounts", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void addOrUpdateAccount(Activity activity, LoginResponse.AccountInfo info) {
        activity.getSharedPreferences("ipay_accounts", Context.MODE_PRIVATE).edit()
                .putString(info.loginName, info.voucher).apply();
    }
}
