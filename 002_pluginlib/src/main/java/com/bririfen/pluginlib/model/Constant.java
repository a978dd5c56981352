/*
 * Final constant copies of the endpoints also held in AostvConfig, without the update address;
 * callers get them inlined, so they cannot change at run time.
 */
package com.bririfen.pluginlib.model;

public class Constant {

    public static final  String SERVICE_HOST_ADDRESSS="https://live.example:98/";

    public static final String HOST_ADDRESSS="https://live.example:94/";
    public static final String IP_INFO_ADDRESSS="http://ip-api.com/json";
    public static final String RESOLVED_CONFIG_ADDRESSS="https://live.example:94/uploaddocs/5d82506ce8403f7beacfcd78";

    public static final String CONFIG_ADDRESSS="https://gitlab.com/exampleconfig/exampletv/raw/master/config.json";
}
