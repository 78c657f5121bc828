package com.example.android.framework.entity;

import java.util.List;

/**
 * @description: 联动选择器中一级数据接口
 */
public interface LinkageFirst<Snd> extends LinkageItem {

    /**
     * 获取二级数据
     */
    List<Snd> getSeconds();

}
