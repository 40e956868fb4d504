/*
 * Rounds a Float to the nearest Int, halves upward; NaN throws.
 */
package math

import kotlin.math.roundToInt

object FloatUtils {
    fun roundToInt(value: Float) = value.roundToInt()
}
