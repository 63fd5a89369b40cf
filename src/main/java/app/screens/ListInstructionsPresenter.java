/*
 * Shows the route's driving instructions as a list and opens a preview for a chosen instruction.
 * createView builds the list view, its adapter and an InstructionListPresenter. prepareTaskContext
 * then gets the current route task and connects that presenter to the route, position and distance
 * setting. releaseTasks undoes both, and execute drops the view references. A null route result
 * sends the user to the home screen. A click on an enabled instruction that has segment info
 * starts InstructionPreviewScreen with the segment, route id and avoid flag.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.InstructionPreviewScreen;
import com.obsatro.navui.appkit.ListInstructionsScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavListInstructionsItemView;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ModelHolder;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.nav.ui.InstructionListPresenter;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import support.text.StringBuilders;

public class ListInstructionsPresenter extends BaseScreen implements ListInstructionsScreen, ScrollListener, CurrentRouteTask.RouteResultListener {
    /**
     * Set from the arguments in createView. It is passed to the instruction presenter as
     * simplifiedMode and to the preview intent.
     */
    public boolean avoidPartOfRoute;
    public Context context;
    public ListItemAdapter listAdapter;
    public InstructionListPresenter listInstructionsController;
    public NavListView listView;
    public Model<NavListView.ListAttribute> listModel;
    public CurrentRouteTask currentRouteTask;
    public final AppContext screenContext;

    public ListInstructionsPresenter(AppContext appContext) {
        super(appContext);
        screenContext = appContext;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (DebugFlags.VERBOSE) {
        }
        // createView must run before prepareTaskContext: the model, adapter and instruction
        // presenter created here are used there without null checks.
        this.context = viewGroup.getContext();
        Bundle arguments = getArguments();
        this.listView = host.getViewKit().createWidget(NavListView.class, this.context, null);
        this.listModel = this.listView.getModel();
        // Any non-null string under this key turns the flag on, even "false". Nothing in this
        // class sets it back to false.
        if (!(arguments == null || arguments.getString("avoidPartOfRoute") == null)) {
            this.avoidPartOfRoute = true;
        }
        this.listAdapter = new ListItemAdapter<>(this.context);
        // Change notifications stay off until prepareTaskContext has wired every listener; its
        // last step turns them back on.
        this.listAdapter.setNotifyOnChange(false);
        this.listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, this.listAdapter);
        this.listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
        this.listInstructionsController = new InstructionListPresenter(this.context, screenContext);
        return this.listView.getView();
    }

    @Override
    public void execute() {
        if (DebugFlags.VERBOSE) {
        }
        // Removes the list callback and clears the model, view and adapter fields. The instruction
        // presenter and route task are left to releaseTasks.
        Model<NavListView.ListAttribute> model = this.listModel;
        if (model != null) {
            model.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            this.listModel = null;
        }
        this.listView = null;
        this.listAdapter = null;
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        // The route task is released again in releaseTasks, so every activation must be paired with
        // a deactivation.
        this.currentRouteTask = host.getTaskContext().getService(CurrentRouteTask.class);
        this.currentRouteTask.addRouteListener(this);
        // Copied into locals so the wiring below reads one snapshot of the model and flag.
        InstructionListPresenter controller = this.listInstructionsController;
        Model<NavListView.ListAttribute> listModel = this.listModel;
        boolean avoidPartOfRoute = this.avoidPartOfRoute;
        controller.initTasks();
        // initTasks must provide both the route and the position task; if either is missing, the
        // screen fails at once with both values in the message.
        if (controller.routeTask == null || controller.positionTask == null) {
            throw new IllegalStateException(StringBuilders.newBuilder("null mCurrentRouteTask: ").append(controller.routeTask).append(" or mCurrentPositionTask: ").append(controller.positionTask).toString());
        }
        controller.listModel = listModel;
        controller.simplifiedMode = avoidPartOfRoute;
        controller.adapter = (ListItemAdapter) listModel.getObject(NavListView.ListAttribute.LIST_ADAPTER);
        controller.positionTask.addSnapshotListener(controller.positionListener);
        // The watcher is built from the route data current at this point, then registered so it
        // sees later route changes.
        InstructionListPresenter.RouteChangeWatcher routeChangeWatcher = controller.routeChangeWatcher = new InstructionListPresenter.RouteChangeWatcher(controller.routeTask.getRouteData());
        controller.routeTask.addRouteListener(routeChangeWatcher);
        controller.routeTask.addProgressListener(controller.routeListener);
        controller.settings.addListener(controller.distanceSettingListener, "com.obsatro.navui.setting.Distance");
        // Called directly so the current distance setting is applied now, not only after the next
        // change.
        controller.onSettingChanged(controller.settings, "com.obsatro.navui.setting.Distance");
        controller.adapter.setNotifyOnChange(true);
    }

    @Override
    public void onResult(RouteTask route) {
        // Only a null route acts: it forwards to HomeScreen with NO_HISTORY. Any non-null route is
        // ignored here.
        if (route == null) {
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.forward(intent);
        }
    }

    @Override
    public void releaseTasks() {
        if (DebugFlags.VERBOSE) {
        }
        // Both parts are null-checked, so this works even if prepareTaskContext never ran or
        // failed partway.
        InstructionListPresenter controller = this.listInstructionsController;
        if (controller != null) {
            controller.releaseTasks();
        }
        CurrentRouteTask routeTask = this.currentRouteTask;
        if (routeTask != null) {
            routeTask.removeRouteListener(this);
            // Nulled after release, so a second releaseTasks call does nothing for the route task.
            this.currentRouteTask.release();
            this.currentRouteTask = null;
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LISTINSTRUCTIONSSCREEN_SHOWN);
        }
    }

    @Override
    public void onItemClicked(View view, Object obj, int i) {
        // The clicked object must be an InstructionsListBinder; anything else throws
        // ClassCastException.
        ModelHolder om = (InstructionsListBinder) obj;
        NavListItem.State state = (NavListItem.State) om.getModel().getEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE);
        // A missing state counts as enabled; only a set state other than ENABLED blocks the click.
        if (state != null && state != NavListItem.State.ENABLED) {
            return;
        }
        Object tag = om.tag;
        if (DebugFlags.DEBUG) {
            new StringBuilder("onItemClick ").append(tag);
        }
        if (tag instanceof RouteInstruction) {
            // Instructions with no segment info start no screen and keep the list callback.
            RouteElement segment = this.currentRouteTask.getSegmentInfo((RouteInstruction) tag);
            if (segment != null) {
                // The list callback is removed once a preview starts so further clicks cannot start
                // a second preview.
                this.listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
                Intent intent = new Intent(InstructionPreviewScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("avoid-segment", segment);
                // The id comes from the route data current at click time.
                intent.putExtra("route-id", this.currentRouteTask.getRouteData().getId());
                intent.putExtra("avoid-part-of-route", this.avoidPartOfRoute);
                getTaskContextBus().startIntent(intent);
            }
        } else if (DebugFlags.DEBUG) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState state) {
        // Scroll handling is delegated entirely to ListViewBinder.
        ListViewBinder.bind(this, absListView, state);
    }
}
