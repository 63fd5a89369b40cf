package app.poi.category

import com.obsatro.navui.taskkit.PoiCategory
import io.reactivex.functions.Function

/**
 * Flattens the category type lists emitted together into a single list.
 */
object ListFlattener : Function<Array<out Any?>, List<PoiCategory.CategoryType>> {
    override fun apply(array: Array<out Any?>): List<PoiCategory.CategoryType> {
        // Every element must be a List of CategoryType or the cast throws; two lists of 2 and 3
        // give one list of 5, in order.
        return array.toList().flatMap {
            it as List<PoiCategory.CategoryType>
        }
    }

}
