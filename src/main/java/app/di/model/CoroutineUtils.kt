package app.di.model

/**
 * A new insertion-ordered map with room for expectedSize entries before it grows.
 */
fun <K, V> newMap(expectedSize: Int): MutableMap<K, V> = LinkedHashMap(expectedSize * 4 / 3 + 1)
