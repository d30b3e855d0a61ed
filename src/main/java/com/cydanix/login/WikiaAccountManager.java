/*
 * Wraps the platform AccountManager for accounts of one fixed type and stores each account's user
 * id as user data. Login state is read from the system on every call, and the first account of the
 * type counts as the logged-in one. Adding or removing an account changes the system first and
 * then notifies the registered callbacks in registration order.
 */
package com.cydanix.login;

import android.accounts.*;
import android.content.Context;
import android.os.Bundle;

import java.util.*;

import javax.inject.*;

@Singleton
public class WikiaAccountManager {

    private static final String ACCOUNT_TYPE = "com.cydanix.login";
    private static final String USER_ID = "user_id";
    private final AccountManager accountManager;
    /**
     * These callbacks belong to this instance only. Accounts changed through another instance, or
     * outside the app, never reach them; system-wide changes arrive through
     * addOnAccountsUpdateListener instead.
     */
    private final List<OnAccountManagerCallback> callbacks = new ArrayList<>();

    @Inject
    public WikiaAccountManager(Context context) {
        accountManager = AccountManager.get(context);
    }

    public boolean isLoggedIn() {
        return getAccountForLoggedUser() != null;
    }

    public WikiaAccount getAccountForLoggedUser() {
        final Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        // With several accounts, only accounts[0] is used. Its user id is null if that user data
        // was never set.
        return accounts.length == 0 ? null : new WikiaAccount(accountManager.getUserData(accounts[0], USER_ID));
    }

    public String getLoggedInUserId() {
        final WikiaAccount account = getAccountForLoggedUser();
        return account == null ? null : account.getUserId();
    }

    public void addOnAccountsUpdateListener(OnAccountsUpdateListener listener) {
        // A null handler delivers updates on the main thread, and false skips an immediate call
        // with the current accounts.
        accountManager.addOnAccountsUpdatedListener(listener, null, false);
    }

    public void addAccountManagerCallback(OnAccountManagerCallback callback) {
        callbacks.add(callback);
    }

    public void addAccount(String name, String userId) {
        final Bundle userData = new Bundle();
        userData.putString(USER_ID, userId);
        // Callbacks fire whatever addAccountExplicitly returns, for example when an account with
        // that name already exists.
        accountManager.addAccountExplicitly(new Account(name, ACCOUNT_TYPE), null, userData);
        for (OnAccountManagerCallback callback : callbacks) {
            callback.onAccountCreated();
        }
    }

    public void removeAccount(Account account, boolean isLogout) {
        accountManager.removeAccountExplicitly(account);
        for (OnAccountManagerCallback callback : callbacks) {
            // isLogout is handed to every callback exactly as given.
            callback.onAccountRemoved(account, isLogout);
        }
    }

    public interface OnAccountManagerCallback {
        void onAccountCreated();

        void onAccountRemoved(Account account, boolean isLogout);
    }
}
