package com.example.android.framework.entity;

/**
 * @description: 联动选择器中三级数据接口
 */
public interface LinkageThird extends LinkageItem {

}
