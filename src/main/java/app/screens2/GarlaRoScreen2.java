/*
 * Screen that shows a message with three buttons (contact, app support and no) and reports the
 * outcome to another component through a Messenger passed in the arguments under MESSENGER.
 * createView fills the NavGarlaRoView model and attaches the three listener fields; execute
 * detaches those same listener instances and drops the model. Responses go out as a Message whose
 * what field is the response id. isActive records GO_BACK, starts analytics observation and
 * replies with RESPONSE_NO.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.GarlaRoCanBeBetterScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGarlaRoView;

import d.a.a.route.viewstate.ViewState;
import app.event.EventListener;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.util.DebugFlags;

public class GarlaRoScreen2 extends BaseUaScreen implements GarlaRoCanBeBetterScreen {
    /**
     * The listeners are created once per screen, so execute removes exactly the instances that
     * createView added.
     */
    public final ClickListener firstButtonListener = new EmailUsClickListener(this);
    public Context context;
    public Model<NavGarlaRoView.GarlaRoProperty> model;
    public Messenger messenger;
    public AppContext screenContext;
    /**
     * Starts as NO_RATE; isActive switches it to GO_BACK.
     */
    public Action selectedAction = Action.NO_RATE;
    public final ClickListener secondButtonListener = new AppHelpClickListener(this);
    public final ClickListener thirdButtonListener = new NoRateClickListener(this);
    public NavGarlaRoView view;

    public enum Action {
        EMAIL_US,
        APP_HELP,
        NO_RATE,
        GO_BACK
    }

    public GarlaRoScreen2(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        super.addOption(viewState);
        ViewState.State gone = ViewState.State.GONE;
        // The incoming ViewState is cast to ButtonModes, so any other ViewState subtype throws
        // ClassCastException here.
        ButtonModes buttonModes = (ButtonModes) viewState;
        // Back and map buttons are set to GONE after the superclass has applied its own options,
        // so these values take effect.
        buttonModes.backButtonMode = gone;
        buttonModes.mapButtonMode = gone;
    }

    public final void observeAnalyticsEvents() {
        // RatingFollowUpListener runs only when an EventListener kit is available from the theme.
        this.screenContext.getTheme().getKitAsync(EventListener.class).ifPresent(new RatingFollowUpListener(this));
    }

    public final void sendResponse(int i) {
        try {
            // Message.obtain takes a pooled Message and only its what field is set; for example,
            // sendResponse(R.id.RESPONSE_NO) sends a message whose what equals that id.
            Message obtain = Message.obtain();
            obtain.what = i;
            this.messenger.send(obtain);
        } catch (RemoteException e) {
            boolean logEnabled = DebugFlags.logEnabled;
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = viewGroup.getContext();
        AppContext uiContext = this.host;
        this.screenContext = uiContext;
        NavGarlaRoView navGarlaRoView = uiContext.getTrafficPort().createWidget(NavGarlaRoView.class, this.context, null);
        this.view = navGarlaRoView;
        Model<NavGarlaRoView.GarlaRoProperty> model = navGarlaRoView.getModel();
        this.model = model;
        Bundle arguments = getArguments();
        // Missing arguments or a missing MESSENGER key fall through to the throw below, so the
        // screen cannot be built without a reply channel.
        if (arguments != null && arguments.containsKey("MESSENGER")) {
            this.messenger = (Messenger) getArguments().getParcelable("MESSENGER");
            model.putStringResource(NavGarlaRoView.GarlaRoProperty.MESSAGE_TEXT, R.string.mobile_rate_app_reminder_better_tell_us_text);
            model.putBoolean(NavGarlaRoView.GarlaRoProperty.IS_FIRST_BUTTON_POSITIVE, true);
            model.putCharSequence(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_TEXT, this.context.getString(R.string.mobile_rate_app_reminder_better_contact_button_text));
            model.putCharSequence(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_TEXT, this.context.getString(R.string.mobile_rate_app_reminder_better_app_support_button));
            model.putCharSequence(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_TEXT, this.context.getString(R.string.mobile_rate_app_reminder_better_no_button_text));
            model.putEnum(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_VISIBILITY, Visibility2.VISIBLE);
            model.addModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.firstButtonListener);
            model.addModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.secondButtonListener);
            model.addModelCallback(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_LISTENER, this.thirdButtonListener);
            // Both icon ids are resolved from theme attributes of the parent's context, one for
            // the base image and one for the color image.
            model.putInt(NavGarlaRoView.GarlaRoProperty.TOP_BASE_IMAGE_ICON_ID, NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_onboarding_hyper_real_lane_guidance_base));
            model.putInt(NavGarlaRoView.GarlaRoProperty.TOP_COLOR_IMAGE_ICON_ID, NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_onboarding_hyper_real_lane_guidance_color));
            return this.view.getView();
        }
        throw new IllegalArgumentException("${GarlaRoScreen.MESSENGER} should be passed to arguments");
    }

    @Override
    public void execute() {
        Model<NavGarlaRoView.GarlaRoProperty> model = this.model;
        // The null check plus the reset to null make a repeated execute call, or one made before
        // createView, do nothing.
        if (model != null) {
            model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.firstButtonListener);
            model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.secondButtonListener);
            model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_LISTENER, this.thirdButtonListener);
            this.model = null;
        }
    }

    @Override
    public boolean isActive() {
        // Set before observeAnalyticsEvents, so the state is already GO_BACK when analytics
        // observation starts.
        this.selectedAction = Action.GO_BACK;
        observeAnalyticsEvents();
        sendResponse(R.id.RESPONSE_NO);
        return false;
    }
}
