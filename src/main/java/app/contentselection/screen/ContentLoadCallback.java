/*
 * Adapts the service's paired listing results into the plain content list a ContentLoader expects;
 * error and cancel calls pass straight through to the same loader.
 */
package app.contentselection.screen;

import android.util.Pair;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.data.Result2;
import app.request.error.StorageError;

import java.util.ArrayList;
import java.util.List;

import app.contentselection.OverrideContent;

public class ContentLoadCallback implements VoiceService.Callback2<List<Pair<Content, Result2<Content>>>, StorageError>
{

    public final ContentLoader delegate;

    public ContentLoadCallback(ContentLoader delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void onDone(List<Pair<Content, Result2<Content>>> result)
    {
        ArrayList<Content> list = new ArrayList<>();
        for (Pair<Content, Result2<Content>> contentPair : result)
        {
            // first becomes the primary; an empty second result yields a null override, so
            // download state falls back to the primary. second itself must be non-null, since only
            // its empty case is handled.
            list.add(new OverrideContent(contentPair.first, contentPair.second.orNull()));
        }
        delegate.onDone(list);
    }

    @Override
    public void onError2(ErrorInfo errorInfo)
    {
        delegate.onError2(errorInfo);
    }

    @Override
    public void onCancel()
    {
        delegate.onCancel();
    }
}
