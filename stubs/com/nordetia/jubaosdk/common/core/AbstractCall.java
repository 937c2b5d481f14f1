/*
 * Stand-in for the JuBao pay SDK's base call (a billing service, not rebuilt here): a call is
 * built with a Dispatcher and does its work in execute().
 */
package com.nordetia.jubaosdk.common.core;

public abstract class AbstractCall {
    protected final Dispatcher dispatcher;

    protected AbstractCall(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected abstract Object execute();
}
