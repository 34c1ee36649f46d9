/*
 * Sends each new messaging token to the backend and offers a helper that resends the current
 * token. Both paths build a PushModel from the token and call sendPush through ApiProvider on one
 * shared IO coroutine scope. runCatching wraps each call, so an exception stays inside the
 * coroutine. Incoming messages are only logged with their sender.
 */
package com.landeza.gifmaker.utils

import api.ApiProvider
import com.blankj.utilcode.util.GsonUtils
import com.landeza.gifmaker.model.PushModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.log("onMessageReceived ${message.from}")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("onNewToken $token")
        // The request runs on pushScope, so onNewToken returns before it finishes. Success logs
        // the response, and failure logs only the exception message.
        pushScope.launch {
            runCatching {
                val api = ApiProvider.provide()
                val pushRequest = PushModel.fromToken(token)
                api.sendPush(pushRequest)
            }.onSuccess {
                Logger.log("it = $it")
            }.onFailure {
                Logger.error("it = ${it.message}")
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so onNewToken and testPush share one scope.
         */
        private val pushScope = CoroutineScope(Dispatchers.IO)

        fun testPush() {
            FirebaseMessaging
                .getInstance()
                .token
                .addOnCompleteListener {
                    // An unsuccessful token fetch sends nothing.
                    if (it.isSuccessful) {
                        pushScope.launch {
                            // The outcome is only logged; failures are ignored
                            runCatching {
                                // Here it is the completed token task, not a runCatching value,
                                // and result holds the token.
                                val token = it.result
                                val pushRequest = PushModel.fromToken(token)
                                Logger.log("request json = ${GsonUtils.toJson(pushRequest)}")
                                val response = ApiProvider.provide().sendPush(pushRequest)
                                Logger.log("push response = $response")
                            }
                        }
                    }
                }
        }
    }
}
