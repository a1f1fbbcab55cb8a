/*
 * Plain data holder bound to JSON by fastjson. The keys "result", "strategy" and "priority" map to
 * the private fields and are read and written through the getters and setters.
 */
package com.utils;

import com.alibaba.fastjson.annotation.JSONField;

public class Strategy {
    @JSONField(name = "result")
    private int result;         //返回结果
    @JSONField(name = "strategy")
    private String strategy;    //广告策略开关
    @JSONField(name = "priority")
    private int priority;       //开屏广告优先级

    /**
     * fastjson can build the object through this no-arg constructor. Any key missing from the JSON
     * keeps these defaults: 0, "A" and 0.
     */
    public Strategy() {
        this.result = 0;
        this.strategy = "A";
        this.priority = 0;
    }

    /**
     * The argument order is priority, result, strategy, which differs from the field order, so
     * callers must not pass result first.
     */
    public Strategy(int priority, int result, String strategy) {
        this.result = result;
        this.strategy = strategy;
        this.priority = priority;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
