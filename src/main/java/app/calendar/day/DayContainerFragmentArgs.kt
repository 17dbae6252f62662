/*
 * Holds the optional date argument for the day container screen. fromBundle reads the int array
 * stored under "gridCellPersianDate" and leaves it null when that key is absent. equals, hashCode
 * and toString compare, hash and print the array by its content rather than by reference, so two
 * instances holding equal arrays count as equal.
 */
package app.calendar.day

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

class DayContainerFragmentArgs(
  val gridCellPersianDate: IntArray? = null
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as DayContainerFragmentArgs

    if (!gridCellPersianDate.contentEquals(other.gridCellPersianDate)) return false

    return true
  }

  override fun hashCode(): Int {
    // A null array hashes to 0, the same value as for any other args with no date.
    var result = gridCellPersianDate?.contentHashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "DayContainerFragmentArgs(gridCellPersianDate=" + Arrays.toString(gridCellPersianDate) + ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DayContainerFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = DayContainerFragmentArgs::class.java.classLoader
      val __gridCellPersianDate : IntArray?
      if (bundle.containsKey("gridCellPersianDate")) {
        __gridCellPersianDate = bundle.getIntArray("gridCellPersianDate")
      } else {
        __gridCellPersianDate = null
      }
      return DayContainerFragmentArgs(__gridCellPersianDate)
    }
  }
}
