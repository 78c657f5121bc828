package com.example.android.framework.entity;

import java.util.List;

/**
 * @description: 联动选择器中二级数据接口
 */
public interface LinkageSecond<Trd> extends LinkageItem {

    /**
     * 获取三级数据
     */
    List<Trd> getThirds();

}
