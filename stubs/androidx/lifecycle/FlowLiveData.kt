// Stand-in for androidx lifecycle-livedata-ktx (not served as a jar): a flow collected on the main thread while the LiveData is observed.
@file:JvmName("FlowLiveDataConversions")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.asLiveData(): LiveData<T> = object : LiveData<T>() {
    private var job: Job? = null

    override fun onActive() {
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            collect { setValue(it) }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}

private val scopes = java.util.WeakHashMap<ViewModel, CoroutineScope>()

/** A scope of the view model's own: it lives until the view model is cleared. */
val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(scopes) {
        // Never cancelled here; androidx cancels it on clearing the view model.
        scopes.getOrPut(this) { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
    }

