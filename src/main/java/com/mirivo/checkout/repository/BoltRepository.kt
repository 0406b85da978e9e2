/*
 * Base for repositories that turn a suspend call into a flow that emits Loading, then the call's
 * result.
 */
package com.mirivo.checkout.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal abstract class BoltRepository {
    fun <T> executeAsFlow(
        block: suspend () -> AsyncResult<T>,
    ): Flow<AsyncResult<T>> {
        return flow {
            emit(AsyncResult.Loading)
            // An exception thrown here becomes Error with its message.
            emit(block())
        }.catch { emit(AsyncResult.Error(it.message)) }
    }
}
