/*
 * Creates ViewModels from injected providers keyed by class, checking for an exact key before
 * trying compatible ones.
 */
package app.di.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        var creator: Provider<ViewModel>? = creators.get(modelClass)
        if (creator == null) {
            // Fallback: the first key, in map iteration order, that is a subclass of the requested
            // class.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // An unmatched class fails here with IllegalArgumentException.
        require(creator != null) { "Unknown model class: $modelClass" }
        try {
            return creator!!.get() as T
        } catch (e: Exception) {
            // Any exception from the provider is rethrown wrapped in RuntimeException.
            throw RuntimeException(e)
        }
    }
}
