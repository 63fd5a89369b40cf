/*
 * Lifts each Location2 into a success Result2 so it can serve as a flatMap step.
 */
package app.action

import app.core.Location2
import app.data.Mapper
import app.data.Result2

object LocationToTry : Mapper<Location2, Result2<Location2>> {
    override fun apply(location: Location2): Result2<Location2> {
        return Result2.success(location)
    }
}
