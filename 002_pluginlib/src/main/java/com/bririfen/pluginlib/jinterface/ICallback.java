package com.bririfen.pluginlib.jinterface;

/**
 * Receives a loader's result: a response code, whether it succeeded, and the data.
 */
public interface ICallback {
    <T> void receivedData(int response_code, boolean isSuccessful, T data);
}
