/*
 * Plain mutable name/value pair; keyName and value match the JSON member names AostvLinkBuilder
 * writes for headers.
 */
package com.bririfen.pluginlib.model;

/**
 * One name/value pair, sent as a request header or as post data.
 */
public class Header {
    public String keyName;
    public String value;

    public Header(String keyName, String value) {
        this.keyName = keyName;
        this.value = value;
    }
}
