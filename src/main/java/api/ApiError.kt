package api

/** A failed call: the server's error text, or the exception's message. */
data class ApiError<T>(val errorMessage: String) : ApiResponse<T>()

/** A successful call that brought no body (or a 204). */
class ApiEmpty<T> : ApiResponse<T>()
