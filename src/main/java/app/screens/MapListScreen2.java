/*
 * Shows the map licenses as a single-choice radio list and lets the user switch maps. createView
 * builds the list widget and its adapter. getStorage opens a loading dialog and registers for
 * license status. onLicensesUpdated cancels that dialog, records the current map (state ordinal 2)
 * and the fallback map (state ordinal 3), and rebuilds the rows through updateMapList. A click on
 * a row that is not ACTIVE sets closeRequested and passes the license to the task kit.
 * restoreState2 writes closeRequested under "mCloseScreen" and createView reads it back.
 * onPauseScreen unregisters and cancels the dialog. Subclasses supply the list title.
 */
package app.screens;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.viewkit.NavListView;

import app.core.TaskContext;
import app.core.TaskContext.LicenseStatus;
import app.core.TaskContext.LicenseStatus.LicenseInfo;
import app.navview.ViewHost;
import app.ui.dialog.DialogBuilder;
import app.reporting.SettingsProvider;
import app.reporting.SuggestionController;
import app.task2.TaskHandle;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.descriptor.string.FakeStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This abstract class presents a list of map items.
 */
public abstract class MapListScreen2 extends BaseScreen implements ScrollListener, LicenseStatus
{

    /**
     * Orders licenses by name and breaks ties by their resolved descriptions. For example, two
     * entries named "A" with descriptions "p.2" and "p.1" sort with "p.1" first. Resolving uses
     * context, so sorting needs createView to have run.
     */
    public class MapNameComparator implements Comparator<LicenseInfo>
    {
        @Override
        public int compare( LicenseInfo arg0, LicenseInfo arg1 )
        {
            String map0 = arg0.getName();
            String map1 = arg1.getName();
            int result = map0.compareTo( map1 );
            if ( 0 == result )
            {
                map0 = getMapDescription( arg0 ).resolve( context );
                map1 = getMapDescription( arg1 ).resolve( context );
                result = map0.compareTo( map1 );
            }
            return result;
        }

    }

    public Context context;

    public NavListView listView;

    /**
     * Set when the user picks a map that is not active. While it is true and a fallback exists,
     * onLicensesUpdated hides the list instead of rebuilding it.
     */
    public boolean closeRequested;

    /**
     * The last license with state ordinal 3 seen by onLicensesUpdated; it is reset to null at the
     * start of each update.
     */
    public TaskContext.LicenseStatus.LicenseInfo fallbackMap;

    /**
     * The last license with state ordinal 2 seen by onLicensesUpdated; it is not reset there.
     * updateMapList clears it once a list arrives without such an entry.
     */
    public TaskContext.LicenseStatus.LicenseInfo currentMap;

    public Model<NavListView.ListAttribute> listModel;

    public ListItemAdapter listAdapter;

    /**
     * Line limit for each row's primary text, read from the theme in createView; it is 1 when the
     * attribute is absent.
     */
    public int maxTextLines;

    /**
     * Handle of the loading progress dialog; it is non-null only while that dialog is open.
     */
    public TaskHandle mapLoadingTask;

    /**
     * Obtained in prepareTaskContext and released and nulled in releaseTasks.
     */
    public MapSelectionTask mapSelectionTask;

    /**
     * Instantiates a new map list screen.
     *
     * @param appContext
     *        The application context.
     */
    public MapListScreen2( final AppContext appContext )
    {
        super( appContext );
        mapSelectionTask = null;
    }

    /**
     * Returns a StringDescriptor with the localized description of the map
     * item.
     *
     * @param info
     *        information about a map.
     * @return a StringDescriptor with the description of the map.
     */
    public StringDescriptor getMapDescription( TaskContext.LicenseStatus.LicenseInfo info )
    {
        // Builds "licenseId.licenseKey"; for example, id "x" and key "7" give "x.7". It serves as
        // the secondary text of valid rows and breaks ties when sorting.
        final String providerShortName = info.getLicenseId();
        final String recommendedRelease = info.getLicenseKey();
        return new StaticStringDescriptor( providerShortName + "." + recommendedRelease );
    }

    /**
     * Returns the list title.
     *
     * @return the list title.
     */
    public abstract StringDescriptor getListTitle();

    public final void cancelMapLoading()
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }
        // Nulling the handle after cancel makes a second call do nothing and lets getStorage open
        // a fresh dialog later.
        if ( mapLoadingTask != null )
        {
            mapLoadingTask.cancel();
            mapLoadingTask = null;
        }
    }

    @Override
    public void onStatusUnknown()
    {
    }

    @Override
    public android.view.View createView( LayoutInflater inflater, final android.view.ViewGroup container,
            final Bundle savedInstanceState )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }
        // Kept for later description resolving, sorting and getString calls.
        context = container.getContext();
        final TypedArray a;

        // Starts false and is only overridden by the value restoreState2 wrote into the bundle.
        closeRequested = false;
        if ( null != savedInstanceState )
        {
            final Boolean restoredCloseRequested = savedInstanceState.getBoolean( "mCloseScreen" );
            if ( null != restoredCloseRequested )
            {
                closeRequested = restoredCloseRequested.booleanValue();
            }
        }

        listView = host.getViewKit().createWidget( NavListView.class, container.getContext(), null );
        listView.setSelectionMode( NavList.SelectionMode.SINGLE );
        listModel = listView.getModel();

        listModel.putStringDescriptor( NavListView.ListAttribute.TITLE, getListTitle() );
        // Routes list callbacks such as onItemClicked to this screen; execute removes the
        // registration.
        listModel.addModelCallback( NavListView.ListAttribute.LIST_CALLBACK, this );
        listAdapter = new ListItemAdapter<>( context );
        listAdapter.setNotifyOnChange( false );
        listModel.putObject( NavListView.ListAttribute.LIST_ADAPTER, listAdapter );
        // The styled attributes are read once and recycled right away.
        a = context.obtainStyledAttributes( StyleableAttrs.attrSingle2 );
        maxTextLines = a.getInteger( 0, 1 );
        a.recycle();
        return listView.getView();
    }

    @Override
    public void execute()
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }
        // Detaches the callback registered in createView; the null check makes a repeated call do
        // nothing.
        if ( listModel != null )
        {
            listModel.removeModelCallback( NavListView.ListAttribute.LIST_CALLBACK, this );
            listModel = null;
        }
    }

    @Override
    public void onItemClicked( View view, Object item, int position )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            final String eM = "onItemClick(), position: " + position + ", item: " + item;
        }
        // The row tag holds the LicenseInfo that updateMapList attached.
        final LicenseInfo map = (LicenseInfo) ((NavListItemType) item).tag;
        if ( DebugFlags.DEBUG_LOGGING )
        {
            final String eM = "activateMap(), map: " + map;
        }
        // Clicking the already active map does nothing. Any other map goes to addLicenseListener,
        // and closeRequested makes the next license update wait for the switch.
        if ( map.getState() != TaskContext.LicenseStatus.LicenseState.ACTIVE )
        {
            closeRequested = true;
            host.getTaskKit().addLicenseListener( map );
        }
    }

    @Override
    public void onLicensesUpdated( List<TaskContext.LicenseStatus.LicenseInfo> mapInfoList )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            Log2.concat( "onMapInfoChanged(), mapInfoList: ", mapInfoList );
        }

        // A license update ends the loading phase, so the progress dialog opened in getStorage is
        // cancelled here.
        if ( mapLoadingTask != null )
        {
            mapLoadingTask.cancel();
            mapLoadingTask = null;
        }

        fallbackMap = null;

        boolean foundActive = false;
        for ( LicenseInfo license : mapInfoList )
        {
            // If several entries share a state, the last one in input order wins. Ordinal 2 marks
            // the current map and ordinal 3 the fallback, the same meaning updateMapList uses.
            switch ( license.getState().ordinal() )
            {
                case 2:
                    foundActive = true;
                    currentMap = license;
                    break;

                case 3:
                    fallbackMap = license;
                    break;

                default:
                    break;
            }

        }

        // With an active map, the list is rebuilt at once. Without one, a pending close that has a
        // fallback hides the list and refreshes the screen. A pending close without a fallback is
        // dropped, so the list is rebuilt as usual.
        if ( foundActive )
        {
            updateMapList( mapInfoList );
        }
        else
        {
            if ( closeRequested )
            {
                if ( null != fallbackMap )
                {
                    listView.getView().setVisibility( View.INVISIBLE );
                    refresh();
                }
                else
                {
                    closeRequested = false;
                }
            }

            // In the case the current map has been disabled there is no need for
            // the list to wait for the selection of a new map.
            if ( !closeRequested )
            {
                updateMapList( mapInfoList );
            }

        }
    }

    @Override
    public void onScrollStateChanged( final AbsListView view, final ScrollListener.ListScrollState scrollState )
    {
        ListViewBinder.bind( this, view, scrollState );
    }

    /**
     * Stops map selection.
     */
    @Override
    public void releaseTasks()
    {
        if ( mapSelectionTask != null )
        {
            mapSelectionTask.release();
            mapSelectionTask = null;
        }
    }

    @Override
    public void prepareTaskContext( final TaskContext operation )
    {
        // Fetches the selection task and clears any earlier selection before the screen is used;
        // releaseTasks pairs with this.
        mapSelectionTask = host.getTaskKit().getTask( MapSelectionTask.class );
        mapSelectionTask.clearSelection();
    }

    @Override
    @Deprecated
    public void restoreState2( final Bundle savedState )
    {
        // Writes closeRequested under "mCloseScreen", the key createView reads when the screen is
        // recreated.
        savedState.putBoolean( "mCloseScreen", closeRequested );
    }

    @Override
    public void onStatusChanged()
    {
    }

    @Override
    public void getStorage()
    {
        super.getStorage();
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }

        // Opens only one progress dialog; onLicensesUpdated or onPauseScreen closes it.
        if ( null == mapLoadingTask )
        {
            // Configures a non-cancelable progress dialog with the loading-maps message; show()
            // returns the handle kept in mapLoadingTask.
            final DialogBuilder progress = (DialogBuilder) host.getSystemPort()
                    .getService( SettingsProvider.class ).getSettings();
            progress.cancelable = false;
            progress.showProgress = true;
            progress.setMessage( R.string.navui_loadingmaps );
            mapLoadingTask = progress.show();
        }

        // Registers for license status callbacks; onPauseScreen removes this registration.
        host.getTaskKit().addStatusListener( this );
    }

    @Override
    public void onPauseScreen()
    {
        super.onPauseScreen();
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }
        // Unregisters before cancelling, so no license update reaches a paused screen.
        host.getTaskKit().removeStatusListener( this );
        cancelMapLoading();
    }

    /**
     * Updates the visualization of map list.
     *
     * @param mapInfoList
     *        the map information to show
     */
    public final void updateMapList( final List<LicenseInfo> mapInfoList )
    {
        // Notifications stay off while the adapter is cleared and refilled, and a single
        // notifyDataSetChanged is sent at the end.
        listAdapter.setNotifyOnChange( false );
        listAdapter.clear();

        // Sorts a copy, so the caller's list keeps its order.
        final List<LicenseInfo> aList = new ArrayList<LicenseInfo>( mapInfoList );
        Collections.sort( aList, new MapNameComparator() );

        int currentMapPosition = -1;
        int defaultMapPosition = -1;
        // The last ordinal-2 entry gives the selected row. Without one, the last ordinal-3 entry
        // is selected; with neither, the position stays -1. Example: sorted states [1, 3, 2] give
        // position 2, and states [3, 1] give position 0.
        for ( int i = 0; i < aList.size(); i++ )
        {
            switch ( aList.get( i ).getState().ordinal() )
            {
                case 2:
                    currentMapPosition = i;
                    break;
                case 3:
                    defaultMapPosition = i;
                    break;
                default:
                    break;
            }
        }
        final boolean hasCurrentMap = currentMapPosition >= 0;
        if ( !hasCurrentMap )
        {
            currentMapPosition = defaultMapPosition;
        }
        for ( int i = 0; i < aList.size(); i++ )
        {
            final TaskContext.LicenseStatus.LicenseInfo map = aList.get( i );

            final String mapName = map.getName();
            // Only INVALID licenses are disabled, and those rows show the invalid-map text instead
            // of the description.
            final boolean enable = map.getState() != TaskContext.LicenseStatus.LicenseState.INVALID;

            final boolean mapSelected = ( currentMapPosition == i );

            final ViewHost viewKit = host.getViewKit();
            final NavListItemType mapItem = new NavListItemType( viewKit.getControlContext() );
            mapItem.tag = map;
            final Model model = mapItem.getModel();
            model.putEnum( NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON );
            model.putStaticStringAsDescriptor( NavListItem.Attribute.PRIMARY_TEXT, mapName );
            model.putInt( NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, maxTextLines );

            final StringDescriptor mapItemDesc;
            if ( enable )
            {
                mapItemDesc = getMapDescription( map );
            }
            else
            {
                mapItemDesc = new ResourceStringDescriptor( R.string.navui_invalidmap );
            }
            model.putStringDescriptor( NavListItem.Attribute.SECONDARY_TEXT,
                    new FakeStringDescriptor( new MapItemTextSource( this, mapItemDesc ) ) );

            // The adapter was cleared first, so row i is added before setItemEnabled(i) and
            // setItemSelected(i) address it.
            listAdapter.add( mapItem );
            listAdapter.setItemEnabled( i, enable );
            listView.setItemSelected( i, mapSelected );
        }

        // If the previous current map has no ordinal-2 entry now, a transient message is shown
        // unless that map is the fallback. Clearing currentMap keeps the message from repeating on
        // the next update.
        if ( currentMap != null && !hasCurrentMap )
        {
            if ( !currentMap.equals( fallbackMap ) )
            {
                final String currentMapUnavailable = context.getString( R.string.navui_current_map_unavailable );
                host.getSystemPort().getService( SuggestionController.class )
                        .getSnapshot()
                        .setMessage( currentMapUnavailable )
                        .setTransientMode( true )
                        .build().show();
            }
            currentMap = null;
        }

        listAdapter.notifyDataSetChanged();
        listAdapter.setNotifyOnChange( true );

        // Scrolls to the selected row when one exists.
        if ( currentMapPosition != -1 )
        {
            listView.setSelection( currentMapPosition );
        }

        listView.clearSelection();

        // The analytics event is recorded only while action logging is enabled.
        if ( ActionStats.loggingEnabled )
        {
            ActionStats.recordEvent( AnalyticsEvent.MAPLIST_SHOWN );
        }

    }
}
