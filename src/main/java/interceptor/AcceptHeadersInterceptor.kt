/*
 * Sets the Accept and Accept-Language headers on every request, replacing any earlier values, and
 * passes the request on. The language is a BCP 47 tag such as en-US.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/** Asks the backend for JSON in the device's language. */
class AcceptHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The locale is read on every request, so a language change applies from the next call.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .build()
        return chain.proceed(request)
    }
}
