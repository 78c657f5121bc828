/*
 * Wraps one licence-plate city letter as a second-level linkage item whose id and name are both
 * the given string. It has no third level: getThirds returns a new empty list on each call.
 * Equality and hash use the name alone.
 */
package com.example.android.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 车牌号城市字母（按名称相等，CarNumberProvince 靠它删除字母）
 */
public class CarNumberCity implements LinkageSecond<Object> {

    private String name;

    public CarNumberCity(String name) {
        this.name = name;
    }

    @Override
    public Object getId() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Object> getThirds() {
        return new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CarNumberCity && name.equals(((CarNumberCity) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
