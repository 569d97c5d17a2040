/*
 * A mutable bag of strings describing the user, role and game for the customer-service page. Each
 * field has a plain getter and setter and starts as null. The class implements Serializable, so an
 * instance can be passed as a whole where Java serialization is used.
 */
package com.talnora.tc.bean;

import java.io.Serializable;

/**
 * What the customer-service page needs: user, server, role, level, game code, language and the
 * service URL.
 */
public class EfunCustomerServiceBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable across builds as long as the
     * fields stay compatible; renaming or retyping a field breaks older saved copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of these fields is checked or trimmed here; whatever a setter receives is what the page
     * gets.
     */
    private String efunUserId;
    private String efunServerCode;
    private String efunRoleId;
    private String efunRoleName;
    private String efunViplvl;
    private String efunGameCode;
    private String efunLanguage;
    /**
     * The URL is stored as given; nothing here appends a path or parameters to it.
     */
    private String efunCustomerServicePreUrl;

    public String getEfunUserId() {
        return efunUserId;
    }

    public void setEfunUserId(String efunUserId) {
        this.efunUserId = efunUserId;
    }

    public String getEfunServerCode() {
        return efunServerCode;
    }

    public void setEfunServerCode(String efunServerCode) {
        this.efunServerCode = efunServerCode;
    }

    public String getEfunRoleId() {
        return efunRoleId;
    }

    public void setEfunRoleId(String efunRoleId) {
        this.efunRoleId = efunRoleId;
    }

    public String getEfunRoleName() {
        return efunRoleName;
    }

    public void setEfunRoleName(String efunRoleName) {
        this.efunRoleName = efunRoleName;
    }

    public String getEfunViplvl() {
        return efunViplvl;
    }

    public void setEfunViplvl(String efunViplvl) {
        this.efunViplvl = efunViplvl;
    }

    public String getEfunGameCode() {
        return efunGameCode;
    }

    public void setEfunGameCode(String efunGameCode) {
        this.efunGameCode = efunGameCode;
    }

    public String getEfunLanguage() {
        return efunLanguage;
    }

    public void setEfunLanguage(String efunLanguage) {
        this.efunLanguage = efunLanguage;
    }

    public String getEfunCustomerServicePreUrl() {
        return efunCustomerServicePreUrl;
    }

    public void setEfunCustomerServicePreUrl(String efunCustomerServicePreUrl) {
        this.efunCustomerServicePreUrl = efunCustomerServicePreUrl;
    }

    @Override
    public String toString() {
        // Lists every field, nulls printed as "null"; the result holds the user and role ids, so
        // think before logging it.
        return "EfunCustomerServiceBean{userId=" + efunUserId + ", serverCode=" + efunServerCode
                + ", roleId=" + efunRoleId + ", roleName=" + efunRoleName + ", viplvl=" + efunViplvl
                + ", gameCode=" + efunGameCode + ", language=" + efunLanguage
                + ", preUrl=" + efunCustomerServicePreUrl + "}";
    }
}
