/*
 * Holds each payment value VivoSign sets through the chained builder, and a getter returns that
 * value unchanged, with no check on any of them. build returns the object the builder keeps
 * filling, so a setter called after build changes the info that was already handed out.
 */
package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's pay SDK (not available here): holds a payment's values as VivoSign builds
 * them. It pays nothing.
 */
public class VivoPayInfo {
    private String mAppId;
    private String mCpOrderNo;
    private String mExtInfo;
    private String mNotifyUrl;
    private String mOrderAmount;
    private String mProductDesc;
    private String mProductName;
    private String mBalance;
    private String mVipLevel;
    private String mRoleLevel;
    private String mParty;
    private String mRoleId;
    private String mRoleName;
    private String mServerName;
    private String mVivoSignature;
    private String mExtUid;

    public String getAppId() {
        return mAppId;
    }

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getBalance() {
        return mBalance;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public String getParty() {
        return mParty;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getServerName() {
        return mServerName;
    }

    public String getVivoSignature() {
        return mVivoSignature;
    }

    public String getExtUid() {
        return mExtUid;
    }

    public static class Builder {
        private final VivoPayInfo mInfo = new VivoPayInfo();

        public Builder setAppId(String appId) {
            mInfo.mAppId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            mInfo.mExtInfo = extInfo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            mInfo.mNotifyUrl = notifyUrl;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            mInfo.mOrderAmount = orderAmount;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            mInfo.mProductDesc = productDesc;
            return this;
        }

        public Builder setProductName(String productName) {
            mInfo.mProductName = productName;
            return this;
        }

        public Builder setBalance(String balance) {
            mInfo.mBalance = balance;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            mInfo.mVipLevel = vipLevel;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            mInfo.mRoleLevel = roleLevel;
            return this;
        }

        public Builder setParty(String party) {
            mInfo.mParty = party;
            return this;
        }

        public Builder setRoleId(String roleId) {
            mInfo.mRoleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            mInfo.mRoleName = roleName;
            return this;
        }

        public Builder setServerName(String serverName) {
            mInfo.mServerName = serverName;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            mInfo.mVivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            mInfo.mExtUid = extUid;
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
