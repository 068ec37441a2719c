/*
 * Runs as a background IntentService whose work handler does nothing with delivered intents; it
 * only logs when destroyed.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.services

import android.app.IntentService
import android.content.Intent
import android.util.Log

class WebService : IntentService("blank") {

    override fun onDestroy() {
        Log.d("TAG", "Service destroyed")
        super.onDestroy()

    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)


    }

    override fun onHandleIntent(intent: Intent?) {

    }
}
