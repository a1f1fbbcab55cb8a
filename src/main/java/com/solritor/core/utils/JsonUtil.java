package com.solritor.core.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {

    /**
     * An empty or null text gives an empty map, so commands sent without params still run.
     */
    public static Map<String, Object> jsonToMap(String json) {
        if (StringUtil.isEmpty(json)) {
            return new HashMap<>();
        }
        return JSON.parseObject(json);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
