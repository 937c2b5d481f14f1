/*
 * Stand-in for the JuBao pay SDK's call dispatcher (a billing service, not rebuilt here): the
 * calls are built with one, and the app runs them itself.
 */
package com.nordetia.jubaosdk.common.core;

public class Dispatcher {
}
