/*
 * Shows a rating prompt with three buttons (rate now, remind later, no) and returns the choice to
 * the opener through a Messenger passed in the arguments. createView requires the "MESSENGER"
 * argument, creates the NavGarlaRoView and fills its model with texts, icons and click listeners.
 * Each button stores a RateResponse in response and reports it through RatingResponseListener when
 * an EventListener kit is available. It then sends the matching R.id code as Message.what and
 * refreshes. A back press stores GO_BACK but sends the later code. execute detaches the listeners
 * and drops the model.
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
import com.obsatro.navui.appkit.GarlaRoGreatScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGarlaRoView;

import d.a.a.route.viewstate.ViewState;
import app.event.EventListener;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;

import java.util.Objects;

public class GarlaRoGreatController extends BaseUaScreen implements GarlaRoGreatScreen {
    public Context context;
    /**
     * Starts as NO_RATE from the constructor and is overwritten by each button press and by back.
     */
    public RateResponse response;
    /**
     * Set only in createView; sendResponse calls send on it directly, so responses depend on
     * createView having found it.
     */
    public Messenger messenger;
    public NavGarlaRoView view;
    /**
     * Cleared by execute; the null check there makes a second call do nothing.
     */
    public Model<NavGarlaRoView.GarlaRoProperty> model;

    public final ClickListener rateNowListener = new ClickListener() {
        @Override
        public final void onClick(View view) {
            GarlaRoGreatController garlaRoGreatController = GarlaRoGreatController.this;
            // response is set before reportResponse hands this controller to
            // RatingResponseListener.
            garlaRoGreatController.response = RateResponse.RATE_NOW;
            GarlaRoGreatController.reportResponse(garlaRoGreatController);
            GarlaRoGreatController.sendResponse(GarlaRoGreatController.this, R.id.RESPONSE_RATE_NOW);
            GarlaRoGreatController.this.refresh();
        }
    };

    public final ClickListener laterListener = new ClickListener() {
        @Override
        public final void onClick(View view) {
            GarlaRoGreatController garlaRoGreatController = GarlaRoGreatController.this;
            garlaRoGreatController.response = RateResponse.ASK_LATER;
            GarlaRoGreatController.reportResponse(garlaRoGreatController);
            GarlaRoGreatController.sendResponse(GarlaRoGreatController.this, R.id.RESPONSE_LATER);
            GarlaRoGreatController.this.refresh();
        }
    };

    public final ClickListener noListener = new ClickListener() {
        @Override
        public final void onClick(View view) {
            GarlaRoGreatController garlaRoGreatController = GarlaRoGreatController.this;
            garlaRoGreatController.response = RateResponse.NO_RATE;
            GarlaRoGreatController.reportResponse(garlaRoGreatController);
            GarlaRoGreatController.sendResponse(GarlaRoGreatController.this, R.id.RESPONSE_NO);
            GarlaRoGreatController.this.refresh();
        }
    };
    /**
     * Copied from host in createView; reportResponse and isActive go through it, so both need
     * createView to have run first.
     */
    public app.context.AppContext appContext;

    public enum RateResponse {
        RATE_NOW,
        ASK_LATER,
        NO_RATE,
        GO_BACK
    }

    public GarlaRoGreatController(AppContext appContext) {
        super(appContext);
        this.response = RateResponse.NO_RATE;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = viewGroup.getContext();
        // The host is captured here so the click listeners and the back handler can reach it
        // later.
        this.appContext = this.host;
        this.view = this.appContext.getTrafficPort().createWidget(NavGarlaRoView.class, this.context, null);
        this.model = this.view.getModel();
        Bundle arguments = getArguments();
        // Arguments may be null or lack the key; messenger then stays null and the method throws
        // below, so the screen cannot be built without it.
        if (arguments != null && arguments.containsKey("MESSENGER")) {
            this.messenger = (Messenger) getArguments().getParcelable("MESSENGER");
        }
        if (this.messenger != null) {
            this.context.getString(R.string.mobile_rate_app_reminder_great_how_much_you_enjoy_text);
            String rateNowText = this.context.getString(R.string.mobile_rate_app_reminder_great_rate_now_button_text);
            String remindLaterText = this.context.getString(R.string.mobile_rate_app_reminder_great_remind_me_later_button);
            String noText = this.context.getString(R.string.mobile_rate_app_reminder_great_no_button_text);
            int baseIconId = NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_onboarding_tomtom_navigation_base);
            int colorIconId = NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_onboarding_tomtom_navigation_color);
            // The message string takes the app-name resource as its format argument.
            this.model.putStringResource(NavGarlaRoView.GarlaRoProperty.MESSAGE_TEXT, R.string.mobile_rate_app_reminder_great_how_much_you_enjoy_text, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
            this.model.putBoolean(NavGarlaRoView.GarlaRoProperty.IS_FIRST_BUTTON_POSITIVE, true);
            this.model.putCharSequence(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_TEXT, rateNowText);
            this.model.addModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.rateNowListener);
            this.model.putCharSequence(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_TEXT, remindLaterText);
            this.model.addModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.laterListener);
            this.model.putCharSequence(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_TEXT, noText);
            this.model.addModelCallback(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_LISTENER, this.noListener);
            this.model.putEnum(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_VISIBILITY, Visibility2.VISIBLE);
            this.model.putInt(NavGarlaRoView.GarlaRoProperty.TOP_BASE_IMAGE_ICON_ID, baseIconId);
            this.model.putInt(NavGarlaRoView.GarlaRoProperty.TOP_COLOR_IMAGE_ICON_ID, colorIconId);
            return this.view.getView();
        }
        // This is reached only when no Messenger was found; no view is returned in that case.
        throw new IllegalArgumentException("${GarlaRoScreen.MESSENGER} should be passed to arguments");
    }

    @Override
    public void execute() {
        if (this.model != null) {
            this.model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.rateNowListener);
            this.model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.laterListener);
            this.model.removeModelCallback(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_LISTENER, this.noListener);
            this.model = null;
        }
    }

    @Override
    public boolean isActive() {
        // Back stores and reports GO_BACK, but the message sent to the opener is
        // R.id.RESPONSE_LATER, the same code as the remind-later button.
        this.response = RateResponse.GO_BACK;
        this.appContext.getTheme().getKitAsync(EventListener.class).ifPresent(new RatingResponseListener(this));
        sendResponse(this, R.id.RESPONSE_LATER);
        return false;
    }

    public static void sendResponse(GarlaRoGreatController garlaRoGreatController, int what) {
        Objects.requireNonNull(garlaRoGreatController);
        // The message comes from the shared pool; a RemoteException from the receiving side is
        // swallowed, so that response is silently lost.
        Message message = Message.obtain();
        message.what = what;
        try {
            garlaRoGreatController.messenger.send(message);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void addOption(ViewState viewState) {
        // The base class sets its states first; back and map buttons are then hidden on top of
        // them.
        super.addOption(viewState);
        ViewState.State gone = ViewState.State.GONE;
        ButtonModes state = (ButtonModes) viewState;
        state.backButtonMode = gone;
        state.mapButtonMode = gone;
    }

    public static void reportResponse(GarlaRoGreatController garlaRoGreatController) {
        garlaRoGreatController.appContext.getTheme().getKitAsync(EventListener.class).ifPresent(new RatingResponseListener(garlaRoGreatController));
    }
}
