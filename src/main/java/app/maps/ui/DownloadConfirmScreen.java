/*
 * Builds a download confirmation screen whose message is filled from the size and estimated time
 * passed in the arguments. Its button bar is driven through a FilterModel over the
 * confirm-download view model. createView registers a ButtonBarDataAdapter for that filtered
 * model, and execute unregisters it again. onUpdateDirectives2 rebuilds the menu from an XML
 * directive definition and attaches three shared action hosts. None of these hosts is ever enabled
 * or does anything when executed.
 */
package app.maps.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.action2.ActionHost;
import app.action2.ActionKey;
import app.action2.ActionSourceHelper;
import d.a.a.route.menu.Menu;
import app.data.Result2;
import app.screens.AppContext;
import app.screens.BaseScreen;
import app.screens.ButtonBarDataAdapter;
import app.util.DebugFlags;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.ConfirmDownloadScreen;
import com.obsatro.navui.mapviewkit.NavConfirmDownloadView;
import com.obsatro.navui.viewkit.NavButtonBarView;

public class DownloadConfirmScreen
        extends BaseScreen
        implements ConfirmDownloadScreen
{
    /**
     * Set by createView and read by execute to unregister the adapter; null until a view has been
     * created.
     */
    public ButtonBarDataAdapter buttonBarDirectives;

    /**
     * Exposes button bar properties to the button bar adapter while storing them under the
     * matching confirm-download properties of model.
     */
    public FilterModel<NavButtonBarView.ButtonBarProperty, NavConfirmDownloadView.ConfirmDownloadProperty> filteredModel;

    /**
     * The three action hosts are shared static instances; setValue and execute do nothing and isEnabled
     * always returns false.
     */
    public static final ActionHost confirmListener = new ActionHost()
    {
        @Override
        public <T> void setValue(final ActionKey<T> actionKey, T value)
        {}

        @Override
        public boolean isEnabled()
        {
            return false;
        }

        @Override
        public boolean execute()
        {
            return false;
        }

        // Each host passes itself to ActionSourceHelper, so the label is looked up for that host
        // instance.
        @Override
        public Result2 getLabel()
        {
            return ActionSourceHelper.getActionSource(this);
        }
    };

    public static final ActionHost customiseListener = new ActionHost()
    {
        @Override
        public <T> void setValue(final ActionKey<T> actionKey, T value)
        {}

        @Override
        public boolean isEnabled()
        {
            return false;
        }

        @Override
        public boolean execute()
        {
            return false;
        }

        @Override
        public Result2 getLabel()
        {
            return ActionSourceHelper.getActionSource(this);
        }
    };

    public static final ActionHost declineListener = new ActionHost()
    {
        @Override
        public <T> void setValue(final ActionKey<T> actionKey, T value)
        {}

        @Override
        public boolean isEnabled()
        {
            return false;
        }

        @Override
        public boolean execute()
        {
            return false;
        }

        @Override
        public Result2 getLabel()
        {
            return ActionSourceHelper.getActionSource(this);
        }
    };

    /**
     * Null until createView runs.
     */
    public Model<NavConfirmDownloadView.ConfirmDownloadProperty> model = null;

    public DownloadConfirmScreen(AppContext appContext)
    {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        boolean trace = DebugFlags.TRACE;

        final NavConfirmDownloadView confirmView = host.getViewKit().createWidget(
                NavConfirmDownloadView.class, container.getContext(), null);

        model = confirmView.getModel();

        // Initialize button bar
        filteredModel = new FilterModel<>(model, NavButtonBarView.ButtonBarProperty.class);
        // Pairs each button bar property with the confirm-download property it is stored under.
        // This way the button bar's click listener and directive list land in the confirm view's
        // model.
        filteredModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER,
                NavConfirmDownloadView.ConfirmDownloadProperty.BUTTON_BAR_ITEM_CLICK_LISTENER);
        filteredModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST,
                NavConfirmDownloadView.ConfirmDownloadProperty.BUTTON_BAR_FILTERED_DIRECTIVE_LIST);

        // Every createView call creates and registers a new adapter; only the latest one is kept
        // for execute to unregister.
        buttonBarDirectives = new ButtonBarDataAdapter(filteredModel);
        registerDirectiveAdapter(buttonBarDirectives);

        // These empty defaults go into the message when the arguments, or either key, are missing.
        String sizeToDownload = "";
        String estimatedTime = "";

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            if (arguments.containsKey("SIZE_TO_DOWNLOAD_PARAM"))
            {
                sizeToDownload = arguments.getString("SIZE_TO_DOWNLOAD_PARAM");
            }
            if (arguments.containsKey("ESTIMATED_TIME_PARAM"))
            {
                estimatedTime = arguments.getString("ESTIMATED_TIME_PARAM");
            }
        }

        Resources resources = container.getContext().getResources();

        // Both values are passed to the confirmation message resource as its two format arguments,
        // size first.
        model.putCharSequence(NavConfirmDownloadView.ConfirmDownloadProperty.MESSAGE_TEXT,
                resources.getString(R.string.navui_maps_download_confirmation_message,
                        sizeToDownload, estimatedTime));
        // The model is set back on the view only after the message has been written into it.
        confirmView.setModel(model);

        return confirmView.getView();
    }

    @Override
    public void execute()
    {
        // Guards against execute running before createView has created the adapter.
        if (buttonBarDirectives != null)
        {
            unregisterDirectiveAdapter(buttonBarDirectives);
        }
    }

    @Override
    public void onUpdateDirectives2(Menu menu)
    {
        boolean trace = DebugFlags.TRACE;
        // Cleared first so that replace fills the menu only from the directive definition.
        menu.clear();

        host.getOptions().replace(R.xml.confirm_download_screen_directives_definition, menu);

        // Attach the directive actions
        menu.getItemAt(R.id.navui_maps_directive_confirm_id).setAction(confirmListener);

        menu.getItemAt(R.id.navui_maps_directive_customise_id).setAction(customiseListener);

        menu.getItemAt(R.id.navui_maps_directive_decline_id).setAction(declineListener);
    }
}
