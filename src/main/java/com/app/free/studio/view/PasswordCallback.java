/*
 * Callbacks a password input reports to: on completion, on completion with a list of integers, and
 * on reset.
 */
package com.app.free.studio.view;

import java.util.List;

public interface PasswordCallback {
    void onComplete();

    void onListComplete(List<Integer> list);

    void onReset();
}
