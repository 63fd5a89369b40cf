/*
 * Implements the load cycle shared by the content-selection controllers; subclasses supply the
 * loader, the item factory, the item listener and the service call. onCreate must run first,
 * because it stores the model and builds the adapter that every later step uses. Each onEmpty
 * cancels the earlier task, creates a fresh loader, starts loading with it and registers it as the
 * model's list callback. This keeps the model callback, dataSource and callbackId referring to the
 * same load, and release undoes the registration.
 */
package app.contentselection.screen;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.context.AppContext;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.screens2.BaseUaScreen;
import app.text.ScrollListener;
import app.ui.content.ContentAdapter;
import app.ui.content.item.ListItemFactory;

public abstract class BaseContentController implements ContentController
{

    public BaseUaScreen screen;
    public ContentAdapter adapter;

    public ContentLoader dataSource;
    public ContentSelectionRequest request;
    public Model<NavContentSelectionView.ContentSelectionAttribute> model;
    public final AppContext screenContext;
    /**
     * -1 means no task has been started; unregisterCallback skips cancellation while it holds this
     * value.
     */
    public long callbackId = -1L;
    /**
     * Looked up from the theme in the constructor; when it is null, unregisterCallback does
     * nothing.
     */
    public final VoiceService contentService;

    public BaseContentController(AppContext screenContext)
    {
        this.screenContext = screenContext;
        contentService = this.screenContext.getTheme().getKit(VoiceService.class);
    }

    @Override
    public void release()
    {
        if (model != null)
        {
            model.removeModelCallback(NavContentSelectionView.ContentSelectionAttribute.CONTENT_LIST_CALLBACK, dataSource);
        }
        unregisterCallback();
    }

    @Override
    public void onEmpty(ContentSelectionRequest request)
    {
        this.request = request;
        // Must run before dataSource is replaced below, since cancellation and callback removal
        // both use the current dataSource; afterwards the old loader could no longer be detached.
        unregisterCallback();
        model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.ERROR_NOTIFICATION_VISIBILITY, false);
        model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.LOADING, true);
        // The loader has to exist before loadContent, because subclasses pass dataSource to the
        // service as the target for results.
        dataSource = createLoader(request);
        callbackId = loadContent(request);

        // Only voice content swaps in its own loading text; other types keep whatever placeholder
        // the model already holds.
        if (request.contentType == Content.ContentType.VOICE)
        {
            model.putCharSequence(NavContentSelectionView.ContentSelectionAttribute.CONTENT_LOADING_TEXT_PLACEHOLDER,
                                  screenContext.getSystemPort().getContext().getString(R.string.mobile_loading_voice_list));
        }

        model.addModelCallback(NavContentSelectionView.ContentSelectionAttribute.CONTENT_LIST_CALLBACK, dataSource);
        // Dereferences screen, so it must be set before the first request is issued.
        screen.scheduleUpdate();
    }

    @Override
    public void onCreate(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                         Context context,
                         Bundle savedInstanceState)
    {
        this.model = model;
        adapter = new ContentAdapter(screenContext, context);
        this.model.putObject(NavContentSelectionView.ContentSelectionAttribute.CONTENT_LIST_ADAPTER, adapter);
        // The subclass hooks run only after the adapter exists, so they can use the adapter field
        // (DeleteContentController's factory does).
        adapter.itemFactory.delegate = createSelectionHandler();
        adapter.delegate = createItemListener();
    }

    public final void unregisterCallback()
    {
        // Before the first load callbackId is -1, so this neither cancels a task nor touches the
        // model callbacks.
        if (contentService != null && callbackId != -1)
        {
            contentService.cancelTask(callbackId, dataSource);
            model.removeModelCallback(NavContentSelectionView.ContentSelectionAttribute.CONTENT_LIST_CALLBACK, dataSource);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {

    }

    public abstract ContentLoader createLoader(ContentSelectionRequest request);

    public abstract ScrollListener createItemListener();

    public abstract ListItemFactory createSelectionHandler();

    public abstract long loadContent(ContentSelectionRequest request);

}
