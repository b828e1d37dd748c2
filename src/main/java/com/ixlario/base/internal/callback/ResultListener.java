/*
 * Callback interface whose single method delivers two string values.
 */
package com.ixlario.base.internal.callback;

public interface ResultListener {
    void onResult(String test1, String test2);

}
