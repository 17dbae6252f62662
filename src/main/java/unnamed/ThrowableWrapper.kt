package unnamed

import java.lang.reflect.Constructor

/**
 * Mode picks the constructor shape: 0 takes (message, cause), 1 takes (cause), 2 takes (message),
 * 3 takes no arguments.
 */
class ThrowableWrapper(private val mode: Int, private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    // Creates a new throwable through the constructor that wraps the given one; null if that fails
    override fun invoke(throwable: Throwable): Throwable? = when (mode) {
        0, 1, 2, 3 -> runCatching {
            when(mode) {
                0 -> constructor.newInstance(throwable.message, throwable)
                1 -> constructor.newInstance(throwable)
                // Shapes without a cause parameter get the cause through initCause.
                2 -> constructor.newInstance(throwable.message).also { (it as Throwable).initCause(throwable) }
                else -> constructor.newInstance().also { (it as Throwable).initCause(throwable) }
            } as Throwable
        }.getOrNull()
        else -> throw NullPointerException()
    }
}
