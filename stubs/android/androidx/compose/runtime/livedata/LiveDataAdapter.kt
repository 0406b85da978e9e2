// Stand-in for androidx.compose.runtime:runtime-livedata (not served by Maven Central): observeAsState,
// the only member the library calls. Observes the LiveData while the composition's lifecycle owner is
// at least STARTED and gives its value as Compose State.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/** The LiveData's value as State; null until it holds one. */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

/** The LiveData's value as State, starting at [initial] until the LiveData holds a value. */
@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(if (isInitialized) value as T else initial)
    }
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
