package app.model;

import com.obsatro.navui.core.Model;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Set;

/**
 * Two enum-backed sets for one attribute class, both empty at start.
 */
public class ModelEnumSets<K extends Enum<K> & Model.Attribute> {
    public final Set<K> attributeSet;
    public final Set<K> changedSet;

    public ModelEnumSets(Class<K> klass) {
        this.attributeSet = Collections.newSetFromMap(new EnumMap(klass));
        this.changedSet = Collections.newSetFromMap(new EnumMap(klass));
    }
}
