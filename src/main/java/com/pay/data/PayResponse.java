package com.pay.data;

/** A pay channel's answer: its result code and status text. */
public class PayResponse {
    private final int code;
    private final String status;

    public PayResponse(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
