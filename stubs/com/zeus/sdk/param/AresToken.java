// Part of the game SDK's stand-in (not rebuilt here): a signed-in user.
package com.zeus.sdk.param;

public class AresToken {
    private final String token;
    private final long userID;
    private final String userName;

    public AresToken(String token, long userID, String userName) {
        this.token = token;
        this.userID = userID;
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }
}
