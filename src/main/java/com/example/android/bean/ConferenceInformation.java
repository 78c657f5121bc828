/*
 * Holds a reply's code and message, readable only through getters.
 */
package com.example.android.bean;

/**
 * Body of POST /v2/orders: {"code":"210000","message":"..."}.
 */
public class ConferenceInformation {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
