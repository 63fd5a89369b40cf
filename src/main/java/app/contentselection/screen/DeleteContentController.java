/*
 * Drives the delete-content screen. Items show checkboxes in multiple-selection mode, each tap
 * flips the item's CHECKED flag, and the delete directive is enabled only while at least one item
 * is checked. Selecting the directive hands the checked contents and the request's type to a
 * resolved delete action, whose completion listener refreshes the screen. Checked items survive
 * recreation as an array of content ids that is fed back into a checkbox factory. Voice content is
 * listed through a filter and other types through an alphabetical sorter, both fed by a listing
 * that includes updates.
 */
package app.contentselection.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.appkit.action.DeleteContentAction;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.context.AppContext;
import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.core.model.Content;
import app.core.model.VoiceService;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.screens.NavListItemType;
import app.screens2.AppUtilsKt;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.content.ContentSelectionPresenter;
import app.ui.content.item.CheckboxItemFactory;
import app.ui.content.item.ListItemFactory;
import app.util.Preconditions;
import app.voice.list.VoiceListFilter;
import app.voice.list.VoiceListSorter;
import app.voice.sort.ContentSorter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;

public class DeleteContentController extends BaseContentController
{

    /**
     * Created once per controller and reused for every delete action, so each completion reaches
     * this controller's screen.
     */
    public final ObservableAction.Listener actionListener = new SelectionActionListener(this);

    /**
     * Set by applyDirectives; updateDirectives dereferences it and onDirectiveSelected compares
     * against it, so applyDirectives must run first.
     */
    public MenuItem deleteDirective;

    public DeleteContentController(AppContext screenContext)
    {
        super(screenContext);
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
    public void applyDirectives(Menu menu)
    {
        screenContext.getOptions().replace(R.xml.mobile_delete_content_directives, menu);
        // Kept so that later selections can be matched by identity.
        deleteDirective = menu.getItemAt(R.id.mobile_directive_delete_content_id);
    }

    @Override
    public void updateDirectives(Menu menu)
    {
        MenuItem menuItem = deleteDirective;

        ArrayAdapter adapter = this.adapter;
        // Acts as a flag: it is set to 1 at the first checked item and the scan stops there. For
        // example, with items unchecked, checked, unchecked the loop ends at index 1 and the
        // directive is enabled; with none checked it stays 0 and the directive is disabled.
        int instances = 0;

        // The adapter is created in onCreate, so this is a precondition that onCreate has already
        // run.
        Preconditions.requireNonNullWithMessage(adapter, "ContentListAdapter cannot be null");
        int count = adapter.getCount();

        for (int i = 0; i < count; i++)
        {

            // Every adapter item is treated as a NavListItemType; any other item type would throw
            // ClassCastException here.
            NavListItemType navListItem = (NavListItemType) adapter.getItem(i);
            if (navListItem.getModel().getBoolean(NavListItem.Attribute.CHECKED))
            {
                instances = 1;
                break;
            }
        }
        menuItem.setEnabled(instances != 0);

    }

    @Override
    public void onDirectiveSelected(MenuItem directive)
    {
        // Compared by identity with the item captured in applyDirectives; any other directive is
        // ignored.
        if (directive == deleteDirective)
        {
            final ObservableAction resolveItem = (ObservableAction) screenContext.resolveItem(Uri.parse("action://DeleteContent"));
            // The checked contents are read at selection time, so the action receives whatever is
            // checked when delete is chosen.
            resolveItem.setValue(DeleteContentAction.listToDeleteKey,
                                 AppUtilsKt.getCheckedContents(adapter));
            // request is set only by onEmpty, so a load must have been started before this
            // dereference.
            resolveItem.setValue(DeleteContentAction.contentTypeKey, request.contentType);
            resolveItem.setListener(actionListener);
            resolveItem.execute();
        }
    }

    @Override
    public void onModeChanged(Content.ContentType contentType,
                              ContentSelectionScreen.ContentFilter mode)
    {
        // The mode argument is not used: the fresh request keeps the default AVAILABLE filter, and
        // only the type changes before reloading.
        final ContentSelectionRequest request = new ContentSelectionRequest();
        request.contentType = contentType;
        onEmpty(request);
    }

    @Override
    public void onCreate(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                         Context context,
                         Bundle savedInstanceState)
    {
        super.onCreate(model, context, savedInstanceState);
        // Multiple selection lets several items be checked at once.
        this.model.putEnum(NavContentSelectionView.ContentSelectionAttribute.LIST_SELECTION_MODE, NavList.SelectionMode.MULTIPLE);
        // On recreation, the saved ids go to a new checkbox factory that replaces the one
        // installed by super.onCreate.
        if (savedInstanceState != null)
        {
            // Reads the array that onSaveInstanceState stores under the same key.
            long[] selectedElements = savedInstanceState.getLongArray("SELECTED");
            HashSet<Long> selectedHashSet = new HashSet<>();
            for (Long selectedElement : selectedElements)
            {
                selectedHashSet.add(selectedElement);
            }

            adapter.itemFactory.delegate = new CheckboxItemFactory(screenContext, adapter, selectedHashSet);
        }
    }

    @Override
    public void setHeaderTitle(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                               Content.ContentType contentType)
    {
        Context context = screenContext.getSystemPort().getContext();
        // The title is the same for every content type; contentType is not consulted.
        final String headerTitle = context.getString(R.string.mobile_content_edit_list_title);
        model.putString(NavContentSelectionView.ContentSelectionAttribute.HEADER_TITLE,
                        headerTitle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only ids are saved. For example, two checked items with ids 7 and 12 are stored as [7,
        // 12] under "SELECTED". The cast requires getCheckedContents to return an ArrayList.
        ArrayList<Content> selected = (ArrayList) AppUtilsKt.getCheckedContents(adapter);
        long[] selectedElements = new long[selected.size()];
        int index = 0;
        for (Content content : selected)
        {
            selectedElements[index++] = content.getId();
        }
        outState.putLongArray("SELECTED", selectedElements);
    }

    @Override
    public ContentLoader createLoader(ContentSelectionRequest request)
    {
        if (request.contentType == Content.ContentType.VOICE)
        {
            // Voice content goes through VoiceListFilter; every other type is sorted
            // alphabetically with the comparator the voice service supplies.
            return new ContentSelectionPresenter(screenContext, model, new VoiceListFilter(screenContext, adapter));
        }
        ContentSorter sortStrategy = (ContentSorter) screenContext.getTheme().getKit(VoiceService.class).getComparator(ContentSorter.SortOrder.ALPHABETICAL_CONTENT);
        return new ContentSelectionPresenter(screenContext, model, new VoiceListSorter(screenContext, adapter, sortStrategy));
    }

    @Override
    public ScrollListener createItemListener()
    {
        return new CheckableItemListener();
    }

    @Override
    public ListItemFactory createSelectionHandler()
    {
        return new CheckboxItemFactory(screenContext, adapter, null);
    }

    @Override
    public long loadContent(ContentSelectionRequest request)
    {
        // Wraps dataSource in a ContentLoadCallback so that paired results arrive as
        // OverrideContent items; the returned id is what unregisterCallback later cancels.
        return contentService.listContentsWithUpdates(EnumSet.of(request.contentType), new ContentLoadCallback(dataSource), false);
    }

    /**
     * Flips the tapped item's CHECKED flag and schedules a screen update.
     */
    public class CheckableItemListener implements ScrollListener
    {

        @Override
        public void onItemClicked(View view,
                                  Object item,
                                  int position)
        {
            Preconditions.checkArgument(item instanceof ListItemHolder, "");
            ModelHolder modelHolder = (NavListItemType) item;
            Boolean checked = modelHolder.getModel().getBoolean(NavListItem.Attribute.CHECKED);
            modelHolder.getModel().putBoolean(NavListItem.Attribute.CHECKED, !checked);
            screen.scheduleUpdate();
        }

        @Override
        public void onScrollStateChanged(AbsListView list,
                                         ListScrollState newState)
        {
            // Scroll state is handed to the shared ListViewBinder together with this listener.
            ListViewBinder.bind(this, list, newState);
        }
    }
}
