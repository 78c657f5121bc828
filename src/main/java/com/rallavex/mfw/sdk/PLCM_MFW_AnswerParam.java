package com.rallavex.mfw.sdk;

/**
* \addtogroup INTERFACES
* @{
*/

/**
* \addtogroup CallHandle
* @{
*/

public class PLCM_MFW_AnswerParam {
}
