/*
 * Single-method callback that code can invoke to signal that some work has finished.
 */
package com.syroria.api;

public interface Callback{
    void onComplete();
}
