/*
 * Keeps view state in LiveData seeded with initialState, read through withState and replaced
 * through setState.
 */
package com.mirivo.checkout.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BoltLiveDataStateViewModel<VS>(
    initialState: VS
) : ViewModel() {
    private val _viewState: MutableLiveData<VS> = MutableLiveData(initialState)
    val viewState: LiveData<VS> = _viewState

    fun withState(block: (VS) -> Unit) {
        _viewState.value?.let(block)
    }

    fun setState(reducer: VS.() -> VS) {
        // The reducer runs on the current value and its result is assigned; setting value must
        // happen on the main thread, and observers then receive the new state.
        _viewState.value = _viewState.value?.let(reducer)
    }
}
