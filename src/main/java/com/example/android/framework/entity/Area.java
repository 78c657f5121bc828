/*
 * Holds an area's id and name, both optional: the one-argument constructor sets only the name, so
 * getId then returns null.
 */
package com.example.android.framework.entity;

/**
 * @description: 地区基类
 */
public class Area extends JavaBean {

    protected String areaId;
    protected String areaName;

    public Area() {
    }

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public Object getId() {
        return areaId;
    }

    public String getName() {
        return areaName;
    }
}
