/*
 * Builds fixed-size lists: a one-item JDK list, or a view over the vararg array.
 */
package collection

/** Plain list builders. */
object CollectionUtils {

    fun <T> singletonList(item: T): List<T> = java.util.Collections.singletonList(item)

    fun <T> listOf(vararg items: T): List<T> = items.asList()
}
