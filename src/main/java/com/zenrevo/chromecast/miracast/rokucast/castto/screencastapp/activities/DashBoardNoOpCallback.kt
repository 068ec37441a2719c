/*
 * Callback that accepts the Boolean result and ignores it.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

object DashBoardNoOpCallback: (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) = Unit
}
