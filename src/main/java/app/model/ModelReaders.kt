/*
 * Creates a FilterModel from a parent reader and an attribute enum class, and returns it typed as
 * FilterModel2.
 */
package app.model

import android.annotation.SuppressLint
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model

object ModelReaders {
    @JvmStatic
    @SuppressLint("NewApi")
    fun <K, P> createReader(parentModelReader: ModelReader<P>, attributesClass: Class<K>) :
            FilterModel2<K, P>
            where K : Enum<K>, K : Model.Attribute, P : Enum<P>, P : Model.Attribute {
        return FilterModel(parentModelReader, attributesClass)
    }

    /**
     * Delegates to createReader and returns the same kind of reader.
     */
    @JvmStatic
    fun <K, P> create(parentModelReader: ModelReader<P>, attributesClass: Class<K>) :
            FilterModel2<K, P>
            where K : Enum<K>, K : Model.Attribute, P : Enum<P>, P : Model.Attribute =
        createReader(parentModelReader, attributesClass)
}
