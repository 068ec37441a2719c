/*
 * Callback contract with one method each for a loaded and a failed ad.
 */
package com.example.screen_mirroring.utils;

public interface CheckAdLoaded {
    void adLoaded();
    void adFailed();
}
