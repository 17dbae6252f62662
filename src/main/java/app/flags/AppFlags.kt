/*
 * Holds one global, mutable on/off flag, false until set.
 */
package app.flags

object AppFlags {

    var enabled: Boolean = false

}
