/*
 * Checks that VivoSign signs a sample order with a precomputed MD5 signature and that
 * createPayInfo copies the order, the role, the caller's uid and that same signature into a
 * VivoPayInfo.
 */
package com.solritor.vivodemo;

import static org.junit.Assert.assertEquals;

import com.solritor.vivodemo.bean.OrderBean;
import com.solritor.vivodemo.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;

public class VivoSignTest {
    // extInfo and party are empty, so they take no part in the signature.
    private final OrderBean order = new OrderBean("A001", "", "https://pay.example/notify", "600", "100 gems", "gems",
            new RoleInfoBean("20", "1", "12", "", "r1", "hero", "s1"));

    /**
     * Worked out apart from the code: the MD5 of "appId=YOUR_VIVO_APP_ID&balance=20&...&vip=1&"
     * followed by the MD5 of "YOUR_VIVO_APP_KEY".
     */
    private static final String SIGNATURE = "cde9d2f88545f61c5aba86bf398c3cb5";

    @Test
    public void signatureCoversTheFilledFieldsSortedWithTheKey() {
        assertEquals(SIGNATURE, VivoSign.getSignature(order));
    }

    @Test
    public void payInfoCarriesTheOrderTheRoleAndTheSignature() {
        VivoPayInfo info = VivoSign.createPayInfo("uid-7", order);
        assertEquals(Config.APP_ID, info.getAppId());
        assertEquals("A001", info.getCpOrderNo());
        assertEquals("https://pay.example/notify", info.getNotifyUrl());
        assertEquals("600", info.getOrderAmount());
        assertEquals("100 gems", info.getProductDesc());
        assertEquals("gems", info.getProductName());
        // The role bean's arguments come out as balance, VIP level, role level, party (empty),
        // role id, role name and server name, in that order.
        assertEquals("20", info.getBalance());
        assertEquals("1", info.getVipLevel());
        assertEquals("12", info.getRoleLevel());
        assertEquals("r1", info.getRoleId());
        assertEquals("hero", info.getRoleName());
        assertEquals("s1", info.getServerName());
        assertEquals("uid-7", info.getExtUid());
        // This signature matches the one computed from the order alone, so the uid passed to
        // createPayInfo does not enter it.
        assertEquals(SIGNATURE, info.getVivoSignature());
    }
}
