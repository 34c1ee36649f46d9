/*
 * Builds one shared HTTP stack once, when this file's top-level values first load, and exposes it
 * as the GifApiService proxy and a coroutine scope on the IO dispatcher. Every call made through
 * apiService goes through the interceptor chain and the 5-second timeouts of httpClient.
 */
package api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import interceptor.AcceptHeadersInterceptor
import interceptor.TimestampNonceInterceptor
import interceptor.DigestInterceptor

/** HTTP Client 单例 */
private val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
    // BASIC level logs only request lines and response status, without headers or payloads.
    val logging = HttpLoggingInterceptor()
    logging.level = HttpLoggingInterceptor.Level.BASIC
    addInterceptor(logging)
    // Interceptors run in the order they are added, so each later one sees the request as the
    // earlier ones left it.
    addInterceptor(AcceptHeadersInterceptor())
    addInterceptor(TimestampNonceInterceptor())
    addInterceptor(DigestInterceptor())


    // 设置连接超时时间
    connectTimeout(5, TimeUnit.SECONDS)
    // 设置读取超时时间
    readTimeout(5, TimeUnit.SECONDS)
    // 设置写入超时时间
    writeTimeout(5, TimeUnit.SECONDS)
    // 设置整个请求的超时时间，包括网络传输时间
    callTimeout(5, TimeUnit.SECONDS)


}.build()

/**
 * The base URL is read only once, when retrofit is created, so this property must be set before
 * apiService is first used.
 */
const val BASE_URL_PROPERTY = "gifmaker.api.base.url"

private val retrofit = Retrofit.Builder()
    .client(httpClient)
    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.example/"))
    .addConverterFactory(GsonConverterFactory.create())
    .build()

val apiService: GifApiService = retrofit.create(GifApiService::class.java)


/** 全局单例 Scope */
val applicationScope = CoroutineScope(Dispatchers.IO)

/**
 * A separate default client with none of the interceptors or timeouts configured above.
 */
val okHttpClient = OkHttpClient()
