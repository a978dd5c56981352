/*
 * Holds non-final static endpoint addresses: a service host, a main host, an IP-lookup service, an
 * uploaded document on the main host, and JSON documents for configuration and updates.
 */
package com.bririfen.pluginlib.config;

public class AostvConfig {

    public static String SERVICE_HOST_ADDRESSS="https://live.example:98/";

    public static String HOST_ADDRESSS="https://live.example:94/";
    public static String IP_INFO_ADDRESS="http://ip-api.com/json";
    public static String RESOLVED_CONFIG_ADDRESSS="https://live.example:94/uploaddocs/5d82506ce8403f7beacfcd78";

    public static String CONFIG_ADDRESSS="https://gitlab.com/exampleconfig/exampletv/raw/master/config.json";

    public static String UPDATE_ADDRESSS="https://gitlab.com/example-user/ttt/raw/master/update.json";

}
