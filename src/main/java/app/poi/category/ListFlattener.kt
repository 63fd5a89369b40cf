package app.poi.category

import app.core.Place2
import io.reactivex.functions.Function

/**
 * Flattens the category type lists emitted together into a single list.
 */
object ListFlattener : Function<Array<out Any?>, List<Place2.PlaceCategory>> {
    override fun apply(array: Array<out Any?>): List<Place2.PlaceCategory> {
        // Every element must be a List of CategoryType or the cast throws; two lists of 2 and 3
        // give one list of 5, in order.
        return array.toList().flatMap {
            it as List<Place2.PlaceCategory>
        }
    }

}
