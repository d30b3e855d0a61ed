/*
 * Value object for one account's user id; only code in this package can construct it.
 */
package com.cydanix.login;

public class WikiaAccount {

    private final String userId;

    WikiaAccount(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
