/*
 * Lists content items for download or for deletion, with voice as the default content type.
 * createView reads the filter, content type, display mode and flow mode from the arguments and
 * builds the content-selection widget. It then picks a controller by display mode and hooks an
 * empty-list listener onto that controller's adapter. Directive and menu callbacks, execute and
 * restoreState2 are forwarded to that controller, so createView must run before them. In the
 * startup flow the back and map buttons are hidden, a menu is built at creation, and isActive
 * starts an exit dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.contentselection.screen.BaseContentController;
import app.contentselection.screen.ContentController;
import app.contentselection.screen.DeleteContentController;
import app.contentselection.screen.DownloadVoiceController;
import app.ui.content.ContentAdapter;
import app.context.EventListener;
import app.context.FlowType;
import app.context.Marker2;
import app.core.model.Content;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.DebugFlags;
import route.overview.ButtonModes;

import java.util.List;

public class ContentSelectionScreenImpl extends BaseUaScreen implements ContentSelectionScreen, Marker2 {

    /**
     * Set once in createView. execute and the directive callbacks dereference it without a check;
     * only restoreState2 guards against null.
     */
    public ContentController contentController;

    public ContentAdapter.Listener emptyListListener;

    public EventListener buttonBarListener;

    /**
     * This field and the three below are defaults, used whenever the arguments bundle is null or
     * lacks the matching key.
     */
    public ContentFilter selectionFilter = ContentFilter.RECOMMENDED;

    public Content.ContentType contentType = Content.ContentType.VOICE;

    public Model<NavContentSelectionView.ContentSelectionAttribute> contentModel;

    public ContentSelectionMode displayMode = ContentSelectionMode.BROWSE_AVAILABLE_FOR_DOWNLOAD;

    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public ContentSelectionScreenImpl(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState options) {
        super.addOption(options);
        // The ViewState is cast to ButtonModes. The startup flow hides both the back and map
        // buttons, and every other flow shows them.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            ((ButtonModes) options).backButtonMode = ViewState.State.GONE;
            ((ButtonModes) options).mapButtonMode = ViewState.State.GONE;
        } else {
            ((ButtonModes) options).backButtonMode = ViewState.State.SHOWN;
            ((ButtonModes) options).mapButtonMode = ViewState.State.SHOWN;
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "onCreateView() mContentDisplayMode = " + this.displayMode;
        }

        // container must be non-null, because its context is used for both the widget and the
        // controller.
        final Context context = container.getContext();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key overrides its field only when present. A key missing from the bundle leaves
            // the default in place.
            if (arguments.containsKey("filter-content-to-recommended")) {
                this.selectionFilter = (ContentFilter) arguments.getSerializable("filter-content-to-recommended");
            }
            if (arguments.containsKey("content-type")) {
                this.contentType = (Content.ContentType) arguments.getSerializable("content-type");
            }
            if (arguments.containsKey("content-display-mode")) {
                this.displayMode = (ContentSelectionMode) arguments.getSerializable("content-display-mode");
            }
            if (arguments.containsKey("flow-mode")) {
                this.flowMode = (FlowType) arguments.getSerializable("flow-mode");
            }
        }

        // The widget is created before super.createView. Its model is stored so the controller and
        // the listener below write into the same model.
        final NavContentSelectionView view = this.host.getTrafficPort().createWidget(NavContentSelectionView.class, context, null);
        this.contentModel = view.getModel();
        this.contentModel.putEnum(NavContentSelectionView.ContentSelectionAttribute.FLOW_MODE, this.flowMode);
        // The button bar adapter wraps the bottom bar filter model and is registered as a
        // directive adapter. In the startup flow it is also handed the menu built below.
        this.buttonBarListener = new ButtonBarDataAdapter(view.getBottomBarFilterModel());
        registerDirectiveAdapter(this.buttonBarListener);

        super.createView(inflater, container, savedInstanceState);
        // create controller
        final ContentController controller;

        // Only two combinations are accepted: BROWSE_AVAILABLE_FOR_DOWNLOAD with VOICE, and EDIT
        // with any type. For example, BROWSE_AVAILABLE_FOR_DOWNLOAD with a non-voice type, or any
        // other mode, throws IllegalStateException before contentController is set.
        switch (this.displayMode) {
            case BROWSE_AVAILABLE_FOR_DOWNLOAD:
                if (this.contentType == Content.ContentType.VOICE) {
                    controller = new DownloadVoiceController(this.host, this.flowMode);
                } else {
                    throw new IllegalStateException("We don't support that type Download Controller for given content type " + this.contentType);
                }
                break;

            case EDIT:
                // Editing downloaded content means selecting items to delete.
                controller = new DeleteContentController(this.host);
                break;

            default:
                throw new IllegalStateException("We can not support this display mode" + this.displayMode);
        }

        // The header title and onCreate use the model first. The empty-list listener is attached
        // next, and onModeChanged then applies the content type and filter.
        this.contentController = controller;
        this.contentController.setHeaderTitle(this.contentModel, this.contentType);
        this.contentController.onCreate(this.contentModel, context, savedInstanceState);
        final String emptyLabel = this.host.getSystemPort().getContext().getString(R.string.mobile_content_empty_list);
        // The cast to BaseContentController means both chosen controllers must extend it, or
        // attaching the listener throws ClassCastException.
        this.emptyListListener = new EmptyContentListener(emptyLabel);
        ((BaseContentController) this.contentController).adapter.listeners.add(this.emptyListListener);
        // Calling onError straight away shows the empty label from the start, until an
        // onItemsLoaded callback clears it.
        this.emptyListListener.onError();
        ((BaseContentController) this.contentController).screen = this;
        // first contentType filter changed
        this.contentController.onModeChanged(this.contentType, this.selectionFilter);
        // The selection starts at index -1, which lies outside any valid list position.
        this.contentModel.putInt(NavContentSelectionView.ContentSelectionAttribute.SELECTED_LIST_ITEM_INDEX, -1);
        // The background is transparent only in the settings flow; the startup flow gets false.
        this.contentModel.putBoolean(NavContentSelectionView.ContentSelectionAttribute.TRANSPARENT_BACKGROUND, (this.flowMode == FlowType.SETTINGS_FLOW) ? true : false);
        // Only in the startup flow is the menu built here. Base directives go in first, then the
        // controller's directives; the button bar then receives the menu, and the screen registers
        // itself as a menu listener.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            final Menu menu = this.host.getDirectiveFactory().create();
            super.onCreateDirectives2(menu);
            this.contentController.applyDirectives(menu);
            this.buttonBarListener.onEvent(menu);
            menu.addListener(this);
        }
        return view.getView();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        final boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;
        super.restoreState(savedInstanceState);
    }

    @Override
    public void execute() {
        // Assumes createView has already set contentController.
        this.contentController.release();
    }

    @Override
    public void restoreState2(final Bundle savedInstanceState) {
        // Hands the bundle to the controller's onSaveInstanceState. The null check covers a call
        // made before createView created a controller.
        if (this.contentController != null) {
            this.contentController.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean isActive() {

        // Only the startup flow reacts here: it sends a dialog-category intent for the exit dialog
        // through the task bus and returns true. Every other flow returns false.
        if (this.flowMode == FlowType.STARTUP_FLOW) {

            final Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            getTaskContextBus().startIntent(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onCreateDirectives2(final Menu menu) {
        // Base directives are applied first, so the controller's directives are added after them.
        super.onCreateDirectives2(menu);
        this.contentController.applyDirectives(menu);
    }

    @Override
    public void onUpdateDirectives2(Menu menu) {
        super.onUpdateDirectives2(menu);
        this.contentController.updateDirectives(menu);
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        this.contentController.onDirectiveSelected(directive);
    }

    /**
     * Keeps CONTENT_NO_ITEM_LABEL in line with the adapter's load results, and schedules a screen
     * update after each change.
     */
    public class EmptyContentListener implements ContentAdapter.Listener {

        public final String emptyLabel;

        public EmptyContentListener(final String emptyLabel) {
            this.emptyLabel = emptyLabel;
        }

        /**
         * Errors and cancelled loads both show the empty label; only delivered items clear it.
         */
        @Override
        public void onError() {
            ContentSelectionScreenImpl.this.contentModel.putStringDescriptor(NavContentSelectionView.ContentSelectionAttribute.CONTENT_NO_ITEM_LABEL,
                                                                             new StaticStringDescriptor(this.emptyLabel));
            ContentSelectionScreenImpl.this.scheduleUpdate();
        }

        @Override
        public void onItemsLoaded(final List<Content> models) {
            // A null descriptor clears the label whatever the list holds, so an empty loaded list
            // also shows no empty label.
            ContentSelectionScreenImpl.this.contentModel.putStringDescriptor(NavContentSelectionView.ContentSelectionAttribute.CONTENT_NO_ITEM_LABEL,
                                                                             null);
            ContentSelectionScreenImpl.this.scheduleUpdate();
        }

        @Override
        public void onCancel() {
            ContentSelectionScreenImpl.this.contentModel.putStringDescriptor(NavContentSelectionView.ContentSelectionAttribute.CONTENT_NO_ITEM_LABEL,
                                                                             new StaticStringDescriptor(this.emptyLabel));
            ContentSelectionScreenImpl.this.scheduleUpdate();
        }
    }

}
