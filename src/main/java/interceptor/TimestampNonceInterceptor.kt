package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/** Stamps each request with its time (seconds) and a fresh nonce, so the backend can tell replays. */
class TimestampNonceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Whole seconds, truncated: 1999 ms gives "1". header() replaces any earlier value, and
        // each call draws a new random UUID.
        val request = chain.request().newBuilder()
            .header(TIMESTAMP, (System.currentTimeMillis() / 1000).toString())
            .header(NONCE, UUID.randomUUID().toString())
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val TIMESTAMP = "X-Timestamp"
        const val NONCE = "X-Nonce"
    }
}
