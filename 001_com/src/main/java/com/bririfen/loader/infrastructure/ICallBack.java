package com.bririfen.loader.infrastructure;

import com.bririfen.pluginlib.jinterface.ICallback;

/**
 * The app's name for the library's callback, so app callbacks pass straight to the library.
 */
public interface ICallBack extends ICallback {
}
