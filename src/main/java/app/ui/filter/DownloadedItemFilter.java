/*
 * Returns a new list holding only voices whose locale is supported, in their original order. Every
 * element must be a Voice2; any other Content makes the cast throw ClassCastException. An empty
 * input gives an empty list.
 */
package app.ui.filter;

import app.core.model.Content;
import app.voice.item.Voice2;

import java.util.ArrayList;
import java.util.List;

public class DownloadedItemFilter implements ItemFilter {
    @Override
    public List<? extends Content> filter(final List<Content> list) {
        final ArrayList<Voice2> supportedVoices = new ArrayList<Voice2>();
        for (final Content content : list) {
            final Voice2 item = (Voice2) content;
            if (item.isLocaleSupported()) {
                supportedVoices.add(item);
            }
        }
        return supportedVoices;
    }
}
