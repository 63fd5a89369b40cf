/*
 * Immutable value for one option of a search step: its position plus input and localized text
 * descriptors. It is compared by value.
 */
package app.search.hierarchical;

import app.ui.descriptor.string.StringDescriptor;

public class LocationItem implements SearchItem {
    public final int index;
    public final StringDescriptor inputText;
    public final StringDescriptor localizedText;


    public LocationItem(final int index, final StringDescriptor inputText, final StringDescriptor localizedText) {
        this.index = index;
        this.inputText = inputText;
        this.localizedText = localizedText;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public StringDescriptor getInputText() {
        return inputText;
    }

    @Override
    public StringDescriptor getLocalizedText() {
        return localizedText;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else {
            final LocationItem item = (LocationItem) object;
            boolean result;
            result = index == item.index;
            // A null localizedText matches only another null localizedText, in line with
            // hashCode, which tolerates null.
            result = result && (localizedText == null ? item.localizedText == null : localizedText.equals(item.localizedText));
            // inputText is dereferenced here and in hashCode, so it must not be null.
            result = result && inputText.equals(item.inputText);
            return result;
        }
    }

    @Override
    public int hashCode() {
        // For example, index 2 with an inputText hash of 5 gives 31*(31*2)+5 = 1927, plus
        // localizedText's hash when present; equal items therefore hash equally.
        int result = 31 * index;
        result = 31 * result + inputText.hashCode();
        if (localizedText != null) {
            result += localizedText.hashCode();
        }
        return result;
    }
}
