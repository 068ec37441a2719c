/*
 * Handles a Boolean answer for DashBoard's notification permission flow, and a false value does
 * nothing. On true it launches the system POST_NOTIFICATIONS request when no earlier ask is stored
 * or v_2.e(board) is true, recording the ask first. Otherwise it opens the system app details page
 * through the board's settingsLauncher.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.widget.v_2
import prefs.AppPreferences

class DashBoardPermissionCallback(private val board: DashBoard) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            val previousPermissionAsk =
                AppPreferences.get().getString("Is_Permission_Asked_Before", "")
            // An empty stored value means never asked; writing yes before launching sends the next
            // call to the settings branch unless v_2.e(board) holds.
            if (previousPermissionAsk == "" || v_2.e(
                    board
                )
            ) {
                AppPreferences.get().putString(
                    "Is_Permission_Asked_Before", "yes"
                )
                board.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {

                (Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts(
                        "package",
                        "com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp",
                        null
                    )
                }.also { board.settingsLauncher.launch(it) })
            }

        }
    }

}
