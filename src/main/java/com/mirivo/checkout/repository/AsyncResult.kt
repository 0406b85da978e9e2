package com.mirivo.checkout.repository

/**
 * Generic class holding results from API with loading & error msg.
 */
internal sealed class AsyncResult<out T> {
    object Loading : AsyncResult<Nothing>()
    data class Success<out T : Any>(val value: T) : AsyncResult<T>() {
        /**
         * Lets callers read the value by invoking the result, as result().
         */
        operator fun invoke(): T = value
    }
    data class Error(val errorMsg: String?) : AsyncResult<Nothing>()
}
