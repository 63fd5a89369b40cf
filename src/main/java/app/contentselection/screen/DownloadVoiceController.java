/*
 * Voice-specific location-aware controller. Its menu holds one directive that relaunches the
 * content screen with the opposite filter, switching between the recommended list and the full
 * available list. List items are built by a second-button factory. Tapping an item passes its
 * Content to the voice service's deleteContent, with a DownloadCallback as the result target. A
 * failure shows a transient error dialog that is cancelled after three seconds on the main thread;
 * success and cancellation are ignored.
 */
package app.contentselection.screen;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.appkit.action.LaunchContentScreenAction;

import app.action2.ActionHost;
import app.context.AppContext;
import app.context.FlowType;
import app.context.ListItemHolder;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.reporting.SuggestionController;
import d.a.a.route.menu.Menu;
import app.screens.NavListItemType;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.content.item.ListItemFactory;
import app.ui.content.item.SecondButtonItemFactory;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;

public class DownloadVoiceController extends LocationAwareController
{


    public DownloadVoiceController(AppContext screenContext,
                                   FlowType observableProvider)
    {
        super(screenContext, observableProvider);
    }

    @Override
    public void applyDirectives(Menu menu)
    {
        // The switch picks the directive for the current filter and sets mode to the filter that
        // directive opens. A RECOMMENDED screen offers the full list with AVAILABLE, and an
        // AVAILABLE screen offers the recommended list with RECOMMENDED.
        ContentSelectionScreen.ContentFilter mode = request.mode;
        switch (mode)
        {

            case RECOMMENDED:
                mode = ContentSelectionScreen.ContentFilter.AVAILABLE;
                screenContext.getOptions().replace(R.xml.mobile_download_content_all_voices_directives, menu);
                directive = menu.getItemAt(R.id.mobile_directive_download_content_all_id);
                break;
            case AVAILABLE:
                mode = ContentSelectionScreen.ContentFilter.RECOMMENDED;
                screenContext.getOptions().replace(R.xml.mobile_download_content_few_voices_directives, menu);
                directive = menu.getItemAt(R.id.mobile_directive_download_content_few_id);
                break;
            // Any other filter, ONLY_AVAILABLE for example, gets no directive and an empty menu.
            default:
                directive = null;
                menu.clear();
        }

        // The attached action opens a content screen with the same type, this controller's
        // FlowType, the toggled filter and the browse-for-download display mode.
        if (directive != null)
        {
            ActionHost resolveItem = screenContext.resolveItem(Uri.parse("action://LaunchContentScreen"));
            resolveItem.setValue(LaunchContentScreenAction.contentTypeKey, request.contentType);
            resolveItem.setValue(LaunchContentScreenAction.flowModeKey, locationObservable);
            resolveItem.setValue(LaunchContentScreenAction.contentScreenModeKey, mode);
            resolveItem.setValue(LaunchContentScreenAction.contentScreenDisplayModeKey,
                                 ContentSelectionScreen.ContentSelectionMode.BROWSE_AVAILABLE_FOR_DOWNLOAD);
            directive.setAction(resolveItem);
        }
    }

    @Override
    public ScrollListener createItemListener()
    {
        return new DownloadCallback(screenContext);
    }

    @Override
    public ListItemFactory createSelectionHandler()
    {
        return new SecondButtonItemFactory(screenContext, adapter);
    }

    /**
     * Raw Callback2, so the same object serves as the target of deleteContent; onDone ignores
     * whatever result it is given.
     */
    @SuppressWarnings("rawtypes")
    public static class DownloadCallback implements VoiceService.Callback2, ScrollListener
    {

        public final AppContext context;

        public DownloadCallback(AppContext context)
        {
            this.context = context;
        }

        @Override
        public void onItemClicked(View view,
                                  Object item,
                                  int position)
        {
            // Only list items whose tag is a Content are accepted; anything else reaches the
            // IllegalStateException below.
            if (item instanceof ListItemHolder)
            {
                Object tag = ((NavListItemType) item).tag;
                if (tag instanceof Content)
                {
                    Content content = (Content) tag;
                    // Passes this as the callback, so the outcome arrives in onDone, onError2 or
                    // onCancel.
                    context.getTheme().getKit(VoiceService.class).deleteContent(content, this);
                    return;
                }
            }
            throw new IllegalStateException("We need object to pass them to ContentPreviewScreen screen");
        }

        @Override
        public void onDone(Object result)
        {
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo errorInfo)
        {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
            // The builder comes from the SuggestionController component, and both messages are
            // resolved from theme attributes of the current context.
            DialogBuilder builder = context.getSystemPort().getComponent(SuggestionController.class).getSnapshot();
            ThemeAttributeResolverImpl resolver =
                    (ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(context.getSystemPort().getContext());
            builder.setMessage(resolver.resolveAttribute(R.attr.mobile_voice_sample_download_error_primary_text));
            builder.setSecondaryMessageRes(resolver.resolveAttribute(R.attr.mobile_voice_sample_download_error_secondary_text));
            // The dialog is marked transient here and is also cancelled by ToastDismissTask 3000
            // ms after it is shown.
            builder.setTransientMode(true);
            Dialog toast = builder.build();
            toast.show();
            // dismiss the error toast after three seconds
            new Handler(Looper.getMainLooper()).postDelayed(new ToastDismissTask(toast), 3000L);
        }

        @Override
        public void onCancel()
        {
            boolean debugUi = DebugFlags.DEBUG_UI;
        }

        @Override
        public void onScrollStateChanged(AbsListView list,
                                         ListScrollState newState)
        {
            ListViewBinder.bind(this, list, newState);
        }

        /**
         * Holds the dialog so that the delayed post cancels exactly the dialog that was shown.
         */
        public static final class ToastDismissTask implements Runnable
        {

            public final Dialog toast;

            public ToastDismissTask(Dialog toast)
            {
                this.toast = toast;
            }

            @Override
            public void run()
            {
                toast.cancel();
            }

        }

    }

}
