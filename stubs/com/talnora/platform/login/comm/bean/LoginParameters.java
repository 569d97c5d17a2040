// Stand-in for the outside login library's login result bean (own code, replacement).
package com.talnora.platform.login.comm.bean;

/**
 * What the platform server answered to a login (code "1000" on success, message, user id, sign,
 * timestamp, free-login status) and what the login UI adds to it (login type, ids, icon).
 */
public class LoginParameters {

    private String code;
    private String message;
    private Long userId;
    private String sign;
    private Long timestamp;
    /** Free (device) login status: -1 a normal login, 0 bound, 1 bind offered, 2 bind required. */
    private int status = -1;
    private String loginType;
    private String thirdPlateId;
    private String fbId;
    private String userIconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }
}
