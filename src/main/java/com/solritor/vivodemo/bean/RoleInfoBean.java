/*
 * Holds the seven strings that describe a paying role. They are set once in the constructor and
 * read through getters; with no setters, an instance does not change after it is built. None is
 * validated, so any of them may be null.
 */
package com.solritor.vivodemo.bean;

/**
 * The paying player's role, as vivo's order signature takes it.
 */
public class RoleInfoBean {
    /**
     * Balance, vip and level are strings, not numbers, so whoever builds the bean decides their
     * formatting.
     */
    private String balance;
    private String vip;
    private String level;
    private String party;
    private String roleId;
    private String roleName;
    private String serverName;

    public RoleInfoBean(String balance, String vip, String level, String party, String roleId, String roleName, String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }

    public String getParty() {
        return party;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
