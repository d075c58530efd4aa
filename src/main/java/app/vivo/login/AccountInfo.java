/*
 * Holds the open ID, user ID and auth token from a vivo account login. The fields are filled
 * through the setters and rendered as text by toString.
 */
package app.vivo.login;

import app.sdk.common.base.api.login.callback.StringDecoder3;

public class AccountInfo implements StringDecoder3 {
    public String openId;
    public String userId;
    public String authToken;

    @Override
    public String toString() {
        // Emits the user ID, open ID and auth token in that order, each wrapped in single quotes,
        // and ends with a closing brace. A null field prints as the text null.
        return u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 92) + this.userId + "'" + u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 201) + this.openId + "'" + u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 29) + this.authToken + '\'' + '}';
    }

    public void setOpenId(String temp) {
        this.openId = temp;
    }

    public void setUserId(String temp) {
        this.userId = temp;
    }

    public void setAuthToken(String temp) {
        this.authToken = temp;
    }
}
