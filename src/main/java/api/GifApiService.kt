/*
 * Declares the Retrofit endpoints: each is a suspending POST to a path relative to the base URL,
 * with a JSON body from Gson, returning ApiResult. Five take ApiRequest, and sendPush takes
 * PushModel.
 */
package api

import app.model2.ApiRequest
import app.model2.ApiResult
import com.landeza.gifmaker.model.PushModel
import retrofit2.http.Body
import retrofit2.http.POST

/** 接口定义 */
interface GifApiService {

    @POST("app/config")
    suspend fun getAppConfig(@Body request: ApiRequest): ApiResult

    @POST("wechat/login")
    suspend fun wechatLogin(@Body request: ApiRequest): ApiResult

    @POST("user/info")
    suspend fun getUserInfo(@Body request: ApiRequest): ApiResult

    @POST("user/delete")
    suspend fun deleteUser(@Body request: ApiRequest): ApiResult

    @POST("wechat/prepayment")
    suspend fun createPrepayment(@Body request: ApiRequest): ApiResult

    @POST("push/token")
    suspend fun sendPush(@Body request: PushModel): ApiResult

}
