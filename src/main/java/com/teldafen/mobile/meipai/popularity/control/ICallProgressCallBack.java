package com.teldafen.mobile.meipai.popularity.control;

/** The watch timer's progress (0 to 1) and its end, when a popularity gift is earned. */
public interface ICallProgressCallBack {
    void progress(float progress);

    void end();
}
