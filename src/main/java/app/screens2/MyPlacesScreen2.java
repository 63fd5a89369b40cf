/*
 * Extends the places list with a promotional banner, one row per search provider and an optional
 * navigate-to-photo row, each added only at the root path "/". createView prepares the context,
 * the provider source and the banner adapter, builds the base view, and decides from three
 * settings whether to show the banner. addRootItems appends provider and photo rows to the shared
 * adapter, and onItemClicked routes clicks by each row's tag. getStorage and execute add and
 * remove the list callback as a pair, and execute also drops the banner setting listener.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NavigateToPhotoScreen;
import com.obsatro.navui.appkit.SearchProviderDetailScreen;
import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavBanner.BannerProperty;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.screens.MyPlacesListScreen;
import app.screens.NavListItemType;
import app.search.adapter.SearchSession2;
import app.settings.PreferenceStore;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.support.Log2;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;

/**
 * My Places screen implementation.
 */
public class MyPlacesScreen2 extends MyPlacesListScreen
{

    /**
     * An identity marker for the photo row. onItemClicked compares tags with ==, so only this
     * exact object selects that row.
     */
    public static final Object PHOTO_ITEM_TOKEN = new Object();
    /**
     * The context of the view container, set in createView and used by addRootItems for resource
     * and theme lookups.
     */
    public Context context4;
    /**
     * The source of the search sessions shown as provider rows; it is created in createView from
     * host.
     */
    public SearchResultsProvider routeSource;
    /**
     * This adapter holds the banner row, which is added at most once per createView call. At the
     * root path it is handed to the list model as its banner.
     */
    public ListItemAdapter<ListItemHolder> bannerList;
    public final PreferenceStore settings;
    /**
     * Non-null only while the screen watches the activated-in-past key; execute unregisters it and
     * resets it to null.
     */
    public PreferenceStore.PreferenceChangeListener bannerSettingListener;

    public MyPlacesScreen2(AppContext appContext)
    {
        super(appContext);
        // The settings store under the navui settings name, also written by the banner dismiss
        // listener.
        settings = appContext.getSystemContext().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // addRootItems reads context4 and routeSource, so both must be set before it can run.
        context4 = container.getContext();
        routeSource = new SearchResultsProvider(host);

        bannerList = new ListItemAdapter<ListItemHolder>(context4);
        final View view = super.createView(inflater, container, savedInstanceState);

        // The banner adapter is attached only at the root path; deeper paths get no banner.
        if (currentPath.equals("/"))
        {
            listModel.putObject(NavListView.ListAttribute.LIST_BANNER, bannerList);

            //Add banner if we have not pressed "No" before
            boolean isBannerEnabled = settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_MY_PLACES_BANNER_ENABLED", true);
            boolean wasActivatedInPast = settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_ACTIVATED_IN_PAST", false);
            boolean myDriveEnabled = settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", false);
            // All three conditions must hold: the banner has not been dismissed (default shown),
            // the feature was never activated before (default false), and the feature flag is on
            // (default false). With no stored values the flag is false, so no banner appears.
            if (isBannerEnabled && !wasActivatedInPast && myDriveEnabled)
            {
                final ModelHolder<BannerProperty> bannerItem = new BannerBinder(host.getViewKit());
                Model<BannerProperty> bannerModel = bannerItem.getModel();
                bannerModel.putStringResource(BannerProperty.PRIMARY_MESSAGE, R.string.mobile_my_places_my_drive_banner_text);
                bannerModel.putStringResource(BannerProperty.SECONDARY_MESSAGE, R.string.mobile_my_places_my_drive_banner_activate);
                bannerModel.putDrawableDescriptor(
                        BannerProperty.ICON, new ThemeDrawableDescriptor(R.attr.mobile_myDriveBannerIcon));

                // A tap on the message goes to the toggle listener. The cancel button goes to the
                // dismiss listener, which clears bannerList.
                bannerModel.addModelCallback(BannerProperty.MESSAGE_CLICK_LISTENER, new ToggleMyDriveClickListener(this));
                bannerModel.addModelCallback(BannerProperty.CANCEL_BUTTON_CLICK_LISTENER, new MyPlacesBannerDismissListener(this));

                // Watches the activated-in-past key, one of the three conditions above. execute
                // removes this listener again.
                bannerSettingListener = new MyDriveSettingListener(this);
                settings.addListener(bannerSettingListener, "com.obsatro.mobile.setting.MOBILE_MY_DRIVE_ACTIVATED_IN_PAST");

                bannerList.add(bannerItem);
                // The adapter is told its data changed so the list shows the newly added banner
                // row.
                bannerList.notifyDataSetChanged();
            }
        }
        return view;
    }

    @Override
    public void addRootItems()
    {
        // Base rows come first, then one row per provider, then the photo row.
        super.addRootItems();

        // Permanent items
        if ("/".equals(currentPath))
        {
            // Add search providers
            final Collection<SearchSession2> routeResults = routeSource.getSearchResults();
            // Each row's tag is its search session, which onItemClicked uses to open that
            // provider's detail screen.
            for (final SearchSession2 searchSession : routeResults)
            {
                final ModelHolder item = new NavListItemType(host.getViewKit().getControlContext());
                item.tag = searchSession;
                item.getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
                // The name is the package name followed directly by the scheme-specific part of
                // the session's name URI. getIdentifier receives no type or package, so this
                // string must be a complete resource name. A result of 0 means it was not found,
                // and the row then has no primary text.
                final String resourceName = context4.getPackageName() + searchSession.getName().getSchemeSpecificPart();
                final int nameResourceId = context4.getResources().getIdentifier(resourceName, null, null);
                if (nameResourceId != 0)
                {
                    item.getModel().putStringResource(NavListItem.Attribute.PRIMARY_TEXT, nameResourceId);
                }
                applyMaxLines(item.getModel());

                final URI icon = searchSession.getIcon();
                try
                {
                    // Icons are looked up under the icon URI with a _light suffix, so a URI ending
                    // in search becomes search_light. A resolved id of 0 leaves the row without an
                    // icon.
                    final URI url = new URI(icon.toString() + "_light");
                    final ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(context4);
                    final int iconResourceId = ((ThemeAttributeResolverImpl) themeAttributeResolver).resolveUri(url);
                    if (iconResourceId != 0)
                    {
                        item.getModel().putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, new ResourceDrawableDescriptor(iconResourceId));
                    }
                }
                catch (final URISyntaxException ex)
                {
                    // the item is shown without an icon
                }
                adapter.add(item);
            }
            adapter.notifyDataSetChanged();
        }
        // End of permanent items.

        // Extra items
        boolean isAddPhotoSearchEnabled = Log2.getBooleanSetting(host, "com.obsatro.navui.settings", "com.obsatro.mobile.settings.NAVIGATE_TO_PHOTO_ENABLED", false);
        // The photo row stays off unless the setting is stored as true, and it appears only at the
        // root path.
        if (isAddPhotoSearchEnabled && "/".equals(currentPath))
        {
            final ModelHolder photoItem = new NavListItemType(host.getViewKit().getControlContext());
            photoItem.tag = PHOTO_ITEM_TOKEN;
            photoItem.getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
            photoItem.getModel().putStringResource(NavListItem.Attribute.PRIMARY_TEXT, R.string.mobile_navigate_to_photo_my_places);
            photoItem.getModel().putDrawableDescriptor(
                    NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, new ThemeDrawableDescriptor(R.attr.mobile_navigateToPhotoIcon));
            adapter.add(photoItem);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void execute()
    {
        // Teardown mirrors getStorage. The list callback is removed before listModel is dropped,
        // then the views are cleared, then the banner setting listener is unregistered so it no
        // longer calls back into this screen.
        if (listModel != null)
        {
            listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            listModel = null;
        }
        clearViews();
        if (bannerSettingListener != null)
        {
            settings.removeListener(bannerSettingListener, "com.obsatro.mobile.setting.MOBILE_MY_DRIVE_ACTIVATED_IN_PAST");
            bannerSettingListener = null;
        }
    }

    @Override
    public void getStorage()
    {
        super.getStorage();
        // Registers this screen for list callbacks after the base storage setup; execute removes
        // the registration.
        listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void onItemClicked(View view, Object tag, int position)
    {
        // Each row's tag is its holder, and the holder's own tag tells which kind of row was
        // clicked.
        final ListItemHolder item = (ListItemHolder) tag;
        // Check extra items
        final Object itemTag = item.getTag();
        if (itemTag == PHOTO_ITEM_TOKEN)
        {
            // The intent's action is the target screen's simple class name. SINGLE_TOP asks to
            // reuse that screen if it is already on top.
            Intent intent = new Intent(NavigateToPhotoScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            forward(intent);
        }
        else if (itemTag instanceof SearchSession2)
        {
            boolean verboseLogging = DebugFlags.VERBOSE_LOGGING;
            final String id = ((SearchSession2) itemTag).getId();
            final Intent intent = new Intent(SearchProviderDetailScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The detail screen receives the provider id under this extra key.
            intent.putExtra("navui-search-provider-detail-provider-id", id);
            forward(intent);
        }
        else
        {
            boolean verboseLogging = DebugFlags.VERBOSE_LOGGING;
            // Rows with any other tag, including the base rows, fall back to the parent's
            // handling.
            super.onItemClicked(view, tag, position);
        }
    }

    /**
     * An item holder that binds a banner-property model to a NavBanner view created through the
     * host's control context.
     */
    public static class BannerBinder extends NavListItemBinder<BannerProperty>
    {
        public BannerBinder(final ViewHost viewFactory)
        {
            super(viewFactory.getControlContext(), BannerProperty.class, NavBanner.class);
        }
    }

}
