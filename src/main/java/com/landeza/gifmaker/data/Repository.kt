/*
 * Keeps app config, user info, login status and purchase state as LiveData in one object, backed
 * by an MMKV cache of JSON strings. Loaders call apiService on applicationScope through
 * fetchOrCache, which stores each success in MMKV and can return the cached copy on failure, then
 * post the value. Readers such as isLoggedIn, isVip and the config getters use the in-memory value
 * first and decode the cached JSON only when it is absent. Writers and readers share the keys
 * "user_info" and "app_config".
 */
package com.landeza.gifmaker.data

import androidx.lifecycle.MutableLiveData
import api.apiService
import api.applicationScope
import app.model2.ApiResult
import app.model2.ApiRequest
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import log.Logger

object Repository {
    /**
     * Deferred so MMKV.defaultMMKV() is not called until first use, which must come after MMKV has
     * been initialized.
     */
    private val mmkvLazy = lazy { MMKV.defaultMMKV() }

    private val mmkv: MMKV get() = mmkvLazy.value

    val appConfig = MutableLiveData<ApiResult>()
    val userInfo = MutableLiveData<ApiResult?>()
    val loginStatus = MutableLiveData<LoginStatus>()
    val purchaseState = MutableLiveData<Int>()

    /**
     * Yields null when Gson throws on the stored string; the target class comes from the reified
     * T.
     */
    private inline fun <reified T> decodeFromCache(key: String): T? {
        val json = mmkv.decodeString(key)
        return try {
            GsonUtils.fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // Runs the call and caches its JSON on success; on failure falls back to the cached copy if allowed.
    private suspend inline fun <reified T> fetchOrCache(
        cacheKey: String,
        readFromCache: Boolean = true,
        createCall: suspend () -> T
    ): Result<T> {
        // Exceptions from the call are captured, so exactly one of the two handlers below runs and
        // sets fetchResult, which is what lets the final !! hold.
        val result = runCatching { createCall() }

        var fetchResult: Result<T>? = null

        result.onSuccess {
            val json = GsonUtils.toJson(it)
            Logger.debug("fetchNetworkBoundResource: $json")
            mmkv.apply {
                encode(cacheKey, json)
            }
            fetchResult = Result.success(it)
        }

        result.onFailure { failure ->
            if (readFromCache) {
                val json = mmkv.decodeString(cacheKey)
                fetchResult = try {
                    // A null decoded object rethrows the network failure into the catch, so a
                    // parse error and an absent cache both end as a failure built from the caught
                    // exception's cause, or a bare Throwable if it has none.
                    Result.success(GsonUtils.fromJson(json, T::class.java) ?: throw failure)
                } catch (e: Exception) {
                    Result.failure(e.cause ?: Throwable())
                }
            } else {
                fetchResult = Result.failure(failure)
            }
        }

        return fetchResult!!
    }

    fun isLoggedIn(): Boolean {
        val user = userInfo.value ?: decodeFromCache<ApiResult>("user_info")
        if (user == null) return false
        // expirationTime is in seconds: 1700000000 becomes 1700000000000 ms, and the user counts
        // as logged in up to that instant.
        return when {
            user.lifelong == true -> true
            else -> user.expirationTime?.let { System.currentTimeMillis() <= it * 1000 } == true
        }
    }

    fun loadAppConfig() {
        applicationScope.launch {
            fetchOrCache<ApiResult>(cacheKey = "app_config") { apiService.getAppConfig(ApiRequest()) }
                .onSuccess { appConfig.postValue(it) }
        }
    }

    fun loadUserInfo(userId: String? = null) {
        // Returns without a request when no id is passed and none is held or cached.
        val targetUserId = userId ?: getUserId() ?: return
        applicationScope.launch {
            fetchOrCache<ApiResult>(cacheKey = "user_info") { apiService.getUserInfo(ApiRequest(userID = targetUserId)) }
                .onSuccess { userInfo.postValue(it) }
        }
    }

    fun logout(onLogoutSuccess: () -> Unit) {
        // Setting value directly means logout must be called on the main thread; the callback runs
        // only after the cached entry is removed.
        userInfo.value = null
        applicationScope.launch {
            mmkv.remove("user_info")
            onLogoutSuccess.invoke()
        }
    }

    fun isVip(): Boolean {
        // The in-memory value wins; the cache is read only when no user is held or its paid is
        // null.
        val paid2 = userInfo.value?.paid
            ?: decodeFromCache<ApiResult>("user_info")?.paid
        return paid2 == true
    }

    fun getApiKey(): String {
        return appConfig.value?.config?.apiKey
        ?: decodeFromCache<ApiResult>("app_config")?.config?.apiKey
        ?: "YOUR_API_KEY"
    }

    fun getChannelId(): String {
        return appConfig.value?.config?.channelId
        ?: decodeFromCache<ApiResult>("app_config")?.config?.channelId
        ?: "YOUR_CHANNEL_ID"
    }

    fun getUserId(): String? {
        return userInfo.value?.userID ?: decodeFromCache<ApiResult>("user_info")?.userID
    }
}
