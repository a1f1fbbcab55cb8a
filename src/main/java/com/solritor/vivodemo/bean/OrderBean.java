/*
 * Holds one vivo payment order: six strings and the paying RoleInfoBean. All are set in the
 * constructor and only read through getters, with no setters, so an order does not change once
 * built. Nothing is checked or converted.
 */
package com.solritor.vivodemo.bean;

/**
 * An order to pay through vivo, with the paying role.
 */
public class OrderBean {
    private String cpOrderNumber;
    private String extInfo;
    private String notifyUrl;
    /**
     * Kept as the string given; nothing here parses it, so its format is the caller's to get
     * right.
     */
    private String orderAmount;
    private String productDesc;
    private String productName;
    /**
     * Stored as passed, with no check, so it may be null.
     */
    private RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount, String productDesc, String productName, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }
}
