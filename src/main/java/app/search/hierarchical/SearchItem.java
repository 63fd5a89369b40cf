/*
 * One selectable option of a search step: index, input text and localized text.
 */
package app.search.hierarchical;

import app.ui.descriptor.string.StringDescriptor;

public interface SearchItem {
    public int getIndex();

    public StringDescriptor getInputText();

    public StringDescriptor getLocalizedText();
}
