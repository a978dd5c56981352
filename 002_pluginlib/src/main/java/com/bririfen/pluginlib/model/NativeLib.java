package com.bririfen.pluginlib.model;

/**
 * One entry of the config's "nl" list. No field of it is read.
 */
public class NativeLib {
}
