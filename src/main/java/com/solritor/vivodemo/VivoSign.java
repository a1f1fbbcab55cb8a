/*
 * Builds a signed vivo payment request from an order. getSignature copies the app id and the order
 * and role fields into a map and signs it with the app key. createPayInfo calls it, then puts the
 * same values, that signature and the user id into a VivoPayInfo. Both methods read the same order
 * fields, so a field changed in one should be changed in the other.
 */
package com.solritor.vivodemo;

import com.solritor.vivodemo.bean.OrderBean;
import com.solritor.vivodemo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {
    //通过下单-订单参数来获取签名
    public static String getSignature(OrderBean orderBean) {
        // A HashMap keeps no key order, so any ordering of the signed values is up to getVivoSign.
        // Every role field goes through getRoleInfoBean(), so an order whose role info is null
        // throws a NullPointerException before anything is signed.
        HashMap<String, String> signMap = new HashMap<>();
        //appId：vivo分配的appid
        signMap.put("appId", Config.APP_ID);
        //cpOrderNumber：订单号
        signMap.put("cpOrderNumber", orderBean.getCpOrderNumber());
        //extInfo：开发商透传数据
        signMap.put("extInfo", orderBean.getExtInfo());
        //notifyUrl：接收支付结果通知的地址
        signMap.put("notifyUrl", orderBean.getNotifyUrl());
        //orderAmount：订单金额
        signMap.put("orderAmount", orderBean.getOrderAmount());
        //productDesc：商品信息描述
        signMap.put("productDesc", orderBean.getProductDesc());
        //productName：商品名称
        signMap.put("productName", orderBean.getProductName());
        //balance：游戏币余额
        signMap.put("balance", orderBean.getRoleInfoBean().getBalance());
        //vip：游戏角色Vip等级
        signMap.put("vip", orderBean.getRoleInfoBean().getVip());
        //level：游戏角色等级
        signMap.put("level", orderBean.getRoleInfoBean().getLevel());
        //party：游戏角色所属帮派
        signMap.put("party", orderBean.getRoleInfoBean().getParty());
        //roleId：游戏角色ID
        signMap.put("roleId", orderBean.getRoleInfoBean().getRoleId());
        //roleName：游戏角色名称
        signMap.put("roleName", orderBean.getRoleInfoBean().getRoleName());
        //serverName：游戏的服务器名称
        signMap.put("serverName", orderBean.getRoleInfoBean().getServerName());
        // The filled map and APP_KEY go to getVivoSign, and its result is returned as the
        // signature.
        return VivoSignUtils.getVivoSign(signMap, Config.APP_KEY);
    }

    //构建一个payInfo，供调用支付使用
    public static VivoPayInfo createPayInfo(String extUid, OrderBean orderBean){
        // The order is signed first, so the signature covers the same order values that are set on
        // the builder below. extUid goes into the pay info but is never put in the signed map.
        String signature = getSignature(orderBean);

        // Each setter reads the same getter as the matching sign-map key, and the app id again
        // comes from Config.APP_ID.
        return new VivoPayInfo.Builder()
                //平台分配的appid
                .setAppId(Config.APP_ID)
                //cp订单号
                .setCpOrderNo(orderBean.getCpOrderNumber())
                //cp透传信息
                .setExtInfo(orderBean.getExtInfo())
                //通知地址
                .setNotifyUrl(orderBean.getNotifyUrl())
                //订单金额
                .setOrderAmount(orderBean.getOrderAmount())
                //商品描述
                .setProductDesc(orderBean.getProductDesc())
                //商品名称
                .setProductName(orderBean.getProductName())
                //当前用户余额
                .setBalance(orderBean.getRoleInfoBean().getBalance())
                //当前用户vip等级
                .setVipLevel(orderBean.getRoleInfoBean().getVip())
                //当前用户角色等级
                .setRoleLevel(orderBean.getRoleInfoBean().getLevel())
                //当前用户所属帮派
                .setParty(orderBean.getRoleInfoBean().getParty())
                //当前用户角色id
                .setRoleId(orderBean.getRoleInfoBean().getRoleId())
                //当前用户角色名称
                .setRoleName(orderBean.getRoleInfoBean().getRoleName())
                //当前用户所属服务器
                .setServerName(orderBean.getRoleInfoBean().getServerName())
                //签名
                .setVivoSignature(signature)
                //当前登录用户标识
                .setExtUid(extUid)
                .build();
    }
}
