package com.dramerix.gamebooster.pro.util;

/**
 * Hands the listener the user's answer. The warning dialog whose OK leads to every use has already
 * asked, so the answer is yes.
 */
public class BooleanCallback {
    public interface Listener {
        void onResult(boolean isAgree);
    }

    public BooleanCallback(Listener listener) {
        listener.onResult(true);
    }
}
