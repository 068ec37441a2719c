/*
 * Callback InAppDialogInter calls when the user closes its dialog.
 */
package com.example.screen_mirroring.ad_manager;

public interface InAppDialogDismissed {
    public void dialog_dismiss();
}
