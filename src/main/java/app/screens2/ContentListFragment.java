/*
 * Extends the place-deletion list screen so that, at the root path, one read-only icon row is
 * added for each search result from a SearchResultsProvider. A row's title comes from a string
 * resource named by the result's URI, and its secondary icon from a "_light" variant of the
 * result's icon URI. When a resource cannot be found, the row is simply added without that text or
 * icon.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.screens.AppContext;
import app.screens.DeletePlacesController;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.search.adapter.SearchSession2;
import app.text.ControlTag;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;

public class ContentListFragment extends DeletePlacesController {

    public SearchResultsProvider contentProvider;
    public Context context2;

    public ContentListFragment(AppContext appContext) {
        super(appContext);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // addRootItems reads both fields, so they are set before delegating to the base
        // createView.
        context2 = container.getContext();
        contentProvider = new SearchResultsProvider(host);
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void addRootItems() {

        super.addRootItems();

        // Only the root level gets the extra rows; deeper paths show just the base items.
        if ("/".equals(currentPath)) {

            Collection<SearchSession2> sources = contentProvider.getSearchResults();
            ListItemAdapter<ListItemHolder> adapter = this.adapter;
            for (SearchSession2 icon : sources) {
                ControlTag controlTag = host.getTrafficPort().getControlContext();
                ModelHolder holder = new NavListItemType(controlTag);
                holder.tag = icon;
                Model<NavListItem.Attribute> model = holder.getModel();

                applyMaxLines(model);

                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);

                final URI iconName = icon.getName();
                // getIdentifier with a null type and a null package needs a fully qualified
                // "package:type/name". For example, a name URI "x::string/foo" has the
                // scheme-specific part ":string/foo", which gives "<package>:string/foo".
                String packageName = context2.getPackageName() + iconName.getSchemeSpecificPart();

                int resource = context2.getResources().getIdentifier(packageName, null, null);
                // getIdentifier returns 0 when nothing matches, and the row is then left without
                // primary text.
                if (resource != 0) {
                    model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, resource);
                }

                final URI iconUri = icon.getIcon();
                try {
                    // A malformed combined string throws URISyntaxException, which is caught below
                    // and leaves the row without a secondary icon.
                    URI uri = new URI(iconUri.toString() + "_light");
                    ThemeAttributeResolver res =  ThemeAttributeResolverImpl.create(context2);
                    ThemeAttributeResolverImpl resourceResolver = (ThemeAttributeResolverImpl) res;
                    int identifier = resourceResolver.resolveUri(uri);
                    // resolveUri returns 0 when the resource is missing; the icon is set only for
                    // a non-zero id.
                    if (identifier != 0) {
                        model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE,
                                new ResourceDrawableDescriptor(identifier));
                    }
                } catch (URISyntaxException e) {
                    // No light icon for this entry.
                }


                // Rows are shown but cannot be clicked.
                model.putEnum(NavListItem.Attribute.STATE,NavListItem.State.ENABLED_NOT_CLICKABLE);
                adapter.add(holder);

            }
            // A single notification after the loop refreshes the list once for all the new rows.
            adapter.notifyDataSetChanged();
        }

    }
}
