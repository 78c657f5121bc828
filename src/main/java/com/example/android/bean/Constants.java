/*
 * Central constants: the server address, the REST endpoint URLs built from it, and integer codes
 * that label outcomes and states. The address comes from the system property vccp.server, with a
 * built-in default, and every URL is joined once when the class initializes, so setting the
 * property afterwards changes nothing. URLs ending in a slash expect an id appended, and the
 * update and cancel URLs are the same string.
 */
package com.example.android.bean;

public final class Constants {
    // 服务器地址: the setting vccp.server
    public static final String ip = System.getProperty("vccp.server", "203.0.113.10:8080");

    //获取登录token
    public static final String Login_Token = "http://" + ip + "/VCCP/api/rest/auth";
    //获取会议详情
    public static final String Get_Confer_Meeting_Details = "http://" + ip + "/VCCP/api/rest/v2/conferences/";
    //即时会议预约
    public static final String Schedule_An_Immediate_Meeting = "http://" + ip + "/VCCP/api/rest/v2/orders";
    //更新会议数据
    public static final String Get_Confer_Update_Meeting = "http://" + ip + "/VCCP/api/rest/v2/orders/";
    //获取部门列表
    public static final String Get_List_Of_Department = "http://" + ip + "/VCCP/api/rest/v2/system/departments";
    //获取单位列表
    public static final String Get_List_Of_Units = "http://" + ip + "/VCCP/api/rest/v2/system/units";
    //获取用户列表
    public static final String Get_List_Of_Users = "http://" + ip + "/VCCP/api/rest/v2/system/users";
    //取消会议
    public static final String Get_Confer_Meeting_CANCEL = "http://" + ip + "/VCCP/api/rest/v2/orders/";


    //  常量
    public static final int CODE_QUEST_DATA_3 = 3;//网络数据访问错误
    /**
     * Codes 4 and 5 carry the same description but are distinct values, so a handler switching on
     * them must list each one.
     */
    public static final int CODE_QUEST_DATA_4 = 4;//网络数据访问准确

    public static final int CODE_QUEST_DATA_5 = 5;//网络数据访问准确
    public static final int CODE_QUEST_MEET_LIST_6 = 6;//会议列表更新成功
    public static final int CODE_QUEST_MEET_DETAIL_7 = 7;//会议列表详情更新成功
    public static final int CODE_QUEST_MEET_LIST_8 = 8;//会议列表详情更新发送服务器失败

    //会议注册的状态及其数据
    public static final int CODE_SDK_REGISTER_SUCCESS_9 = 9;//注册成功
    /**
     * Codes 9 to 12 form one set of registration states.
     */
    public static final int CODE_SDK_REGISTER_FAILURE_10 = 10;//注册失败
    public static final int CODE_SDK_REGISTER_UNREGISTERED_11 = 11;//还未注册
    public static final int CODE_SDK_REGISTER_START_12 = 12;//正在注册中

    public static final int CODE_QUEST_MEET_UPDARE_13 = 13;//更新会议预约的数据
    public static final int CODE_QUEST_MEET_UPDARE_SUCCESS_14 = 14;//更新会议预约的数据成功

    public static final int CODE_QUEST_MEET_LIJI_SUCCESS_15 = 15;//即时会议预约成功！

    public static final int CODE_QUEST_ERROR_16 = 16;//网络错误

    public static final int CODE_QUEST_SUCCESS_MESSAGE_ERROR_17 = 17;//xml发送到服务器成功！，但是后台错误
    public static final int CODE_QUEST_SUCCESS_MESSAGE_SUCCESS_18 = 18;//xml发送到服务器成功！

    public static final int CODE_QUEST_CANSHU_ERROR_19 = 19;//传递的参数错误
    public static final int CODE_EXIT_23 = 23;//退出
    public static final int CODE_INTENT_24 = 24;//页面跳转
    public static final int CODE_EDIT_SUCCESS_25 = 25;//编辑个人信息成功

    /**
     * These appear out of numeric order but are still unique; 20 is not assigned.
     */
    public static final int CODE_QUEST_DATA_21 = 21;//获取XML文档成功
    public static final int CODE_SAVEDATA_22 = 22;//userInfo类没有初始化

    //登陆返回值获取
    public static final int CODE_LOGIN_SUCCESS = 0x0001;
    /**
     * 0x0001 and 0x0002 equal 1 and 2, below the 3 to 25 range above, so they never coincide with
     * another code here.
     */
    public static final int CODE_RESERVATION_SUCCESS = 0x0002;

}
