package api

/** Hands out the backend client that ApiClient.kt builds, with its base-URL setting and interceptors. */
object ApiProvider {
    /**
     * Builds nothing itself; every call returns apiService as declared in ApiClient.kt.
     */
    fun provide(): GifApiService = apiService
}
