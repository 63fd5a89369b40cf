/*
 * Holds the empty-result listener only through a weak reference, so it may be gone at any time. It
 * must be assigned before FilteredContentPresenter.setItems runs, because that method dereferences
 * it directly.
 */
package app.ui.content;

import app.contentselection.screen.ContentPresenter;
import app.text.ScrollListener;

import java.lang.ref.WeakReference;

public abstract class WeakContentPresenterBase implements ContentPresenter, ScrollListener
{
    public WeakReference<EmptyResultListener> listener;

}
