/*
 * Base for controllers that pick content from the user's surroundings. A RECOMMENDED request is
 * built from the device locale for voice or from the last approximate location for other types,
 * and it falls back to ONLY_AVAILABLE when that input is missing. Every request goes through
 * onEmpty, which for voice adds a retry message and a button whose listener replays the last
 * request; for other types it throws after the base load has started. RECOMMENDED requests load
 * through a FilteredContentPresenter that refers back to this controller weakly, other requests
 * load straight into the adapter, and both paths are wrapped in VoiceListFilter and
 * ContentSelectionPresenter.
 */
package app.contentselection.screen;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemApproximateLocationObservable;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.context.AppContext;
import app.context.FlowType;
import app.core.GeoPoint;
import app.core.model.Content;
import app.data.Result2;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.settings.ModelProvider;
import app.text.ClickListener;
import app.ui.content.ContentSelectionPresenter;
import app.ui.content.FilteredContentPresenter;
import app.ui.content.WeakContentPresenterBase;
import app.util.DebugFlags;
import app.voice.list.VoiceListFilter;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Locale;

public abstract class LocationAwareController extends BaseContentController
{

    /**
     * FlowType handed on by subclasses to the screens they launch, as DownloadVoiceController's
     * directive does.
     */
    public final FlowType locationObservable;
    /**
     * One listener per controller, registered on the model's retry callback by each voice onEmpty.
     */
    public final RetryClickListener retryListener;
    /**
     * Assigned by subclass applyDirectives; cleared here when the filter is ONLY_AVAILABLE.
     */
    public MenuItem directive;

    public LocationAwareController(AppContext screenContext,
                                   FlowType observableProvider)
    {
        super(screenContext);
        locationObservable = observableProvider;
        retryListener = new RetryClickListener(this);
    }

    /**
     * Retries by replaying the controller's last request through onEmpty; a click before any
     * request has been made does nothing.
     */
    public static class RetryClickListener implements ClickListener
    {
        public final BaseContentController controller;

        public RetryClickListener(BaseContentController controller)
        {
            this.controller = controller;
        }

        @Override
        public void onClick(View view)
        {
            if (controller.request != null)
            {
                controller.onEmpty(controller.request);
            }
        }
    }

    @Override
    public void updateDirectives(Menu menu)
    {
        // ONLY_AVAILABLE requests come from the fallback in onModeChanged; for these the menu is
        // emptied and the directive dropped, and other modes leave the menu untouched.
        if (request.mode == ContentSelectionScreen.ContentFilter.ONLY_AVAILABLE)
        {
            menu.clear();
            directive = null;
        }
    }

    @Override
    public void onDirectiveSelected(MenuItem directive)
    {
        //nothing to do
    }

    @Override
    public void onEmpty(ContentSelectionRequest request)
    {
        // The base starts the load first; the retry text and callback are added afterwards, and
        // only for voice.
        super.onEmpty(request);
        if (request.contentType == Content.ContentType.VOICE)
        {
            model.putString(NavContentSelectionView.ContentSelectionAttribute.ERROR_MESSAGE,
                            screenContext.getSystemPort().getContext().getString(R.string.mobile_content_try_again_message_voices));

            model.putString(NavContentSelectionView.ContentSelectionAttribute.TRY_AGAIN_BUTTON_TEXT,
                            screenContext.getSystemPort().getContext().getString(R.string.mobile_content_try_again));

            // Added on every voice request, always with the same listener object.
            model.addModelCallback(NavContentSelectionView.ContentSelectionAttribute.TRY_AGAIN_BUTTON_CALLBACK, retryListener);
        }
        else
        {
            throw new IllegalArgumentException("Content is not supported do display by DownloadContentController screen");
        }
    }

    @Override
    public void onModeChanged(Content.ContentType contentType,
                              ContentSelectionScreen.ContentFilter mode)
    {
        if (DebugFlags.DEBUG_UI)
        {
            String message = "recommended mode = " + mode;
        }

        // Three cases follow: recommended voice uses the locale, recommended for other types uses
        // the location, and any other mode is passed on unchanged.
        if (mode == ContentSelectionScreen.ContentFilter.RECOMMENDED)
        {
            if (contentType == Content.ContentType.VOICE)
            {
                Resources resources = screenContext.getSystemPort().getContext().getResources();
                // Missing Resources or a null configuration locale both leave locale null; for
                // example, with no Resources the request below falls back to ONLY_AVAILABLE.
                final Locale locale = (null == resources) ? null : resources.getConfiguration().locale;
                if (DebugFlags.DEBUG_LOGGING)
                {
                    String message = "Locale: " + locale;
                }
                final ContentSelectionRequest request = new ContentSelectionRequest();
                if (null == locale)
                {
                    request.setOnlyAvailable();
                }
                else
                {
                    // The locale itself is not stored in the request; only the mode records that
                    // recommendations apply.
                    request.mode = ContentSelectionScreen.ContentFilter.RECOMMENDED;
                }
                request.contentType = contentType;
                onEmpty(request);
            }
            else
            {
                ModelProvider provider = screenContext.getSystemPort();
                // The location component may be absent, in which case lastLocation stays null.
                final SystemApproximateLocationObservable locationObservable =
                        provider.getComponent(SystemApproximateLocationObservable.class);
                GeoPoint lastLocation = null;
                if (locationObservable != null)
                {
                    // The cached last location is read before refresh is requested, so this
                    // request uses the previous fix rather than waiting for a new one.
                    lastLocation = (GeoPoint) locationObservable.getModel().getObject(SystemApproximateLocationObservable.ApproximateLocationAttribute.LAST_LOCATION);
                    locationObservable.refresh();
                }

                // Wraps the possibly null location; orNull below unwraps it, so a null location
                // still leads to ONLY_AVAILABLE.
                Result2 geopointResult = Result2.ofNullable(lastLocation);
                if (DebugFlags.DEBUG_LOGGING)
                {
                    String message = "onLocation()" + geopointResult;
                }
                ContentSelectionRequest request = new ContentSelectionRequest();
                final GeoPoint geoPoint = (GeoPoint) geopointResult.orNull();
                if (null == geoPoint)
                {
                    request.setOnlyAvailable();
                }
                else
                {
                    request.lastLocation = geoPoint;
                    request.mode = ContentSelectionScreen.ContentFilter.RECOMMENDED;
                }
                request.contentType = contentType;
                onEmpty(request);
            }
        }
        else
        {
            // Any other mode is copied as given, with no location.
            ContentSelectionRequest request = new ContentSelectionRequest();
            request.contentType = contentType;
            request.mode = mode;
            onEmpty(request);
        }

    }

    @Override
    public void setHeaderTitle(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                               Content.ContentType contentType)
    {
        Context context = screenContext.getSystemPort().getContext();
        // Only voice has a title here; any other type throws.
        if (contentType == Content.ContentType.VOICE)
        {
            model.putString(NavContentSelectionView.ContentSelectionAttribute.HEADER_TITLE,
                            context.getString(R.string.mobile_voice_download_selection_title));
        }
        else
        {
            throw new IllegalArgumentException("Content is not supported do display by DownloadContentController screen");
        }

    }

    @Override
    public ContentLoader createLoader(ContentSelectionRequest request)
    {
        VoiceListFilter contentPresenter;

        // Only RECOMMENDED requests use FilteredContentPresenter, which receives the whole request
        // and refers to this controller through a WeakReference, so it does not keep the
        // controller reachable. AVAILABLE and ONLY_AVAILABLE feed the adapter directly.
        if(request.mode == ContentSelectionScreen.ContentFilter.RECOMMENDED)
        {
            WeakContentPresenterBase filteredPresenter = new FilteredContentPresenter(screenContext, request, adapter);
            filteredPresenter.listener = new WeakReference<>(this);
            contentPresenter = new VoiceListFilter(screenContext, filteredPresenter);
        }
        else
        {
            contentPresenter = new VoiceListFilter(screenContext, adapter);
        }

        return new ContentSelectionPresenter(screenContext, model, contentPresenter);
    }

    @Override
    public long loadContent(ContentSelectionRequest request)
    {
        // Unlike DeleteContentController, dataSource is passed directly with no OverrideContent
        // wrapping; the returned id is kept for cancellation.
        return contentService.listContents(EnumSet.of(request.contentType), dataSource);
    }

}
