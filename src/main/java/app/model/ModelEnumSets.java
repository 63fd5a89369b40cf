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

    /**
     * Tells each listener that the attribute changed. A change reported again while its listeners
     * are being told (a listener writing the same attribute) is not nested: it is noted in
     * changedSet and the listeners are told once more after the current round.
     */
    public void notifyOnChange(K attribute, Iterable<?> listeners) {
        if (!attributeSet.add(attribute)) {
            changedSet.add(attribute);
            return;
        }
        try {
            do {
                changedSet.remove(attribute);
                for (Object listener : listeners) {
                    ((Model.Listener) listener).onChanged();
                }
            } while (changedSet.contains(attribute));
        } finally {
            attributeSet.remove(attribute);
        }
    }
}
