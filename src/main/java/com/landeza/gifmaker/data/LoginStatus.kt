package com.landeza.gifmaker.data

/** Whether a user is signed in, as [Repository.loginStatus] holds it. */
enum class LoginStatus {
    /**
     * Only two states exist; there is no pending or expired state.
     */
    LOGGED_OUT,
    LOGGED_IN
}
