/*
 * Wraps a successful body; the second constructor drops linkHeader.
 */
package api

/**
 * 异步请求成功的返回对象
 */
data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>() {

    constructor(body: T, linkHeader: String?) : this(body)
}
