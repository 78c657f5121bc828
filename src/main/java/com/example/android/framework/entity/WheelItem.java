package com.example.android.framework.entity;

import java.io.Serializable;

/**
 * @description: 选择器数据接口
 */
public interface WheelItem extends Serializable {

    /**
     * 获取显示到轮子中的文字
     */
    String getName();

}
