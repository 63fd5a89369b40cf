/*
 * Model reader for child attributes K that are filled from a parent reader's attributes P;
 * addFilter links a child key to the parent key it mirrors and returns a FilterModel2.
 */
package app.model;

import android.annotation.SuppressLint;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import kotlin.jvm.internal.Intrinsics;

public interface FilterModel2<K extends Enum<K> & Model.Attribute, P extends Enum<P> & Model.Attribute> extends ModelReader<K> {
    int defaultValue = 0;

    FilterModel2<K, P> addFilter(K key, P parentKey);

    public static final class FilterModelFactory {
        public static final FilterModelFactory instance = new FilterModelFactory();

        @SuppressLint({"NewApi"})
        public final <K extends Enum<K> & Model.Attribute, P extends Enum<P> & Model.Attribute> FilterModel2<K, P> create(ModelReader<P> modelReader, Class<K> cls) {
            Intrinsics.checkNotNullParameter(modelReader, "parentModelReader");
            Intrinsics.checkNotNullParameter(cls, "attributesClass");
            return new FilterModel<>(modelReader, cls);
        }
    }
}
