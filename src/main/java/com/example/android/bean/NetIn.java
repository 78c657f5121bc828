package com.example.android.bean;

/**
 * 应用的请求基本接口
 */

public interface NetIn {
    /**
     * 获取http请求头部
     */
    String getHeadMap();

    /**
     * 请求追加头部
     */
    boolean isResponseAddAdditionHeader();
}
