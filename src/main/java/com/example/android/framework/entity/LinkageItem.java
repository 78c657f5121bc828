package com.example.android.framework.entity;

/**
 * @description: 联动选择器中数据接口
 */
interface LinkageItem extends WheelItem {

    /**
     * 返回数据相应的编号
     */
    Object getId();

}
