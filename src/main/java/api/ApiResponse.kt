/*
 * Turns a Retrofit response or a thrown exception into one of the ApiResponse subtypes.
 */
package api

import retrofit2.Response

/**
 * 异步请求结果对象封装
 */
sealed class ApiResponse<T> {

    companion object Factory {
        /**
         * 抛出异常时的错误信息
         */
        fun <T> fromException(error: Throwable): ApiError<T> {
            // With only an else branch, this always yields error.message.
            val details = when {
                else -> error.message
            }
            return ApiError(details ?: "unknown error")
        }

        /**
         * 执行请求后返回的结果
         */
        fun <T> fromResponse(response: Response<T>): ApiResponse<T> {
            // For example, a 200 with a body gives ApiSuccessResponse, a 204 gives ApiEmpty, and a
            // 404 with an empty error body gives ApiError holding the status message.
            return when {
                response.isSuccessful -> {
                    val body = response.body()
                    when {
                        body != null && response.code() != 204 -> ApiSuccessResponse(body)
                        else -> ApiEmpty()
                    }
                }
                else -> {
                    // The error body can be read only once.
                    val error = response.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                        ?: response.message()
                    ApiError(error ?: "unknown error")
                }
            }
        }
    }
}
