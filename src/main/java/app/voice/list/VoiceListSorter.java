/*
 * Presenter stage that sorts incoming contents with the given ContentSorter and delivers them on
 * through deliverItems.
 */
package app.voice.list;

import app.context.AppContext;
import app.contentselection.screen.ContentPresenter;
import app.core.model.Content;
import app.voice.sort.ContentSorter;
import app.ui.content.ContentPresenterBase;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.List;

public class VoiceListSorter extends ContentPresenterBase {
    public final ContentSorter<Content> sorter;

    public VoiceListSorter(AppContext appContext, ContentPresenter presenter, ContentSorter<Content> contentSorter) {
        super(appContext, presenter);
        this.sorter = contentSorter;
    }

    @Override
    public void setItems(Object items) {
        List<Content> list = (List) items;
        // items must be a List of Content. Sorting happens in place, so the caller's list is
        // reordered; an unmodifiable list would throw UnsupportedOperationException.
        Collections.sort(list, this.sorter);
        if (DebugFlags.DEBUG_UI) {
            list.size();
        }
        super.deliverItems(list);
    }
}
