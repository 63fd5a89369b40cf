/*
 * Orders content items by name using a collator for the default locale, captured at construction.
 * Both arguments must be Content, or the casts throw ClassCastException.
 */
package app.sort;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Locale;

import app.core.model.Content;
import app.voice.sort.ContentSorter;

public abstract class CollatedNameComparator<T> implements ContentSorter<T> {

    public Collator collator;

    public CollatedNameComparator() {
        collator = Collator.getInstance(Locale.getDefault());
    }

    @Override
    public int compare(T object1, T object2) {
        String name1 = ((Content) object1).getName();
        String name2 = ((Content) object2).getName();
        // collator is public and can be set to null; in that case the fallback below is used.
        if (collator != null) {
            return collator.compare(name1, name2);
        }
        // without a collator, compare the decomposed forms
        name1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
        name2 = Normalizer.normalize(name2, Normalizer.Form.NFD);
        // Plain UTF-16 order follows, so uppercase sorts before lowercase ("Zebra" before
        // "apple"), while precomposed and decomposed accents compare equal.
        return name1.compareTo(name2);
    }
}
