package com.teldafen.mobile.meipai.popularity.control;

/** Asks for one more popularity gift to be sent, from the combo button. */
public interface ICallSendCallBack {
    void doSend();
}
