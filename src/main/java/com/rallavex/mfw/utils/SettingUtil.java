package com.rallavex.mfw.utils;

/**
 * Preference key names of the SDK keys, indexed by PLCM_MFW_Key value (null: no preference).
 * The key values are not compile-time constants, so this is an array, not a switch.
 */
public class SettingUtil
{
    public static String[] StringKey = {
        /* 0 */ null, "sip_proxy_server", "sip_transport", "sip_server_type", "sip_register_expires",
        /* 5 */ "sip_user_name", "sip_domain", "sip_auth_name", "sip_password", "max_call_num",
        /* 10 */ "network_call_rate", "aes_encryption", "audio_start_port", "audio_end_port", "video_start_port",
        /* 15 */ "video_end_port", "sip_listening_port", "sip_listening_tls_port", "enable_svc", "log_level",
        /* 20 */ "user_agent", null, null, null, null,
        /* 25 */ "qos_enable", "dba_enable", null, "lpr_enable", "cert_path",
        /* 30 */ "cert_check_fqdn", "http_connect_enable", null, null, null,
        /* 35 */ null, null, null, null, null,
        /* 40 */ "product", "autozoom_enable", "tls_offload_enable", null, null,
        /* 45 */ "http_tunnel_enable", null, null, null, null,
        /* 50 */ "RTPMode", "tcp_bfcp_forced", "g729b_enable", "ILBCFrame", "bfcp_content_enable",
        /* 55 */ "enable_portrait", "display_name", "fecc_enable", "comfortable_noise_enable", "SIP_Header_Compact_Enable",
        /* 60 */ null, null, "Symmetrical_Layout_Enable", null, null,
        /* 65 */ "rprm_addr", "rprm_user", "rprm_pass"
    };

    public static String getString(int key)
    {
        return StringKey[key];
    }
}
