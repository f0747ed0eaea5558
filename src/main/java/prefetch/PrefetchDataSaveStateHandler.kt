package prefetch

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

/**
 * Keeps the holder in the SavedStateHandle under ARG_DATA_PREFETCH and restores it after process
 * death. Restoring leaves a holder that already has data untouched.
 */
class PrefetchDataSaveStateHandler(private val store: PrefetchDataStore) {

    fun saveState(holder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) {
        if (holder.isReady) savedStateHandle[KEY] = store.write(holder)
    }

    fun save(holder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) = saveState(holder, savedStateHandle)

    fun restore(holder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) {
        if (holder.isReady) return
        savedStateHandle.get<Bundle>(KEY)?.let { store.read(it, holder) }
    }

    private companion object {
        const val KEY = "ARG_DATA_PREFETCH"
    }
}
