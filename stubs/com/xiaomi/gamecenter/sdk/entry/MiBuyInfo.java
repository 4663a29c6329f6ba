package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-centre SDK's purchase request. */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    @Override
    public String toString() {
        return "MiBuyInfo{" + cpOrderId + ", " + productCode + " x" + count + ", " + cpUserInfo + "}";
    }
}
