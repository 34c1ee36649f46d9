package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.security.MessageDigest

/**
 * Adds a SHA-256 digest of the body, timestamp and nonce (set by [TimestampNonceInterceptor], which runs
 * before it), so the backend can check the request arrived whole. No key is involved.
 */
class DigestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request without a body adds no bytes, so only the timestamp and nonce are digested.
        val body = Buffer().also { request.body()?.writeTo(it) }.readByteArray()
        // Body first, then timestamp, then nonce. A missing header adds nothing, so
        // TimestampNonceInterceptor must sit earlier in the chain.
        val digestInput = body + (request.header(TimestampNonceInterceptor.TIMESTAMP).orEmpty() + request.header(TimestampNonceInterceptor.NONCE).orEmpty()).toByteArray()
        return chain.proceed(request.newBuilder().header(DIGEST, digest(digestInput)).build())
    }

    companion object {
        const val DIGEST = "X-Digest"

        /**
         * Lowercase hex, two characters per byte: 64 characters for SHA-256.
         */
        private fun digest(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
