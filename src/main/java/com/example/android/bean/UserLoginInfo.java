/*
 * Exposes a login reply read-only: a primitive errcode, a message, and a nested DataBean with the
 * user, unit and token strings.
 */
package com.example.android.bean;

/**
 * Body of POST /VCCP/api/rest/auth: {"errcode":0,"errmsg":"success","data":{"userId","unitId","token"}}.
 */
public class UserLoginInfo {

    /**
     * As a primitive int it reads 0 when never filled, never null.
     */
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String unitId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getToken() {
            return token;
        }
    }
}
