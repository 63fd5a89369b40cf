/*
 * Builds a three-choice screen that its own events call the rate screen, and reports the user's
 * pick both as an event and through a Messenger passed in by the caller. createView requires a
 * "MESSENGER" argument. It fills the view model with texts, icons and listeners and sends a shown
 * event. The great and can-be-better listeners record the choice, report it and start the matching
 * follow-up screen, passing the same Messenger on. Back reports GO_BACK and sends RESPONSE_LATER
 * to the caller. execute detaches all three listeners and drops the model.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.a.a.route.viewstate.ViewState;
import app.event.EventListener;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.text.ClickListener;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.GarlaRoCanBeBetterScreen;
import com.obsatro.navui.appkit.GarlaRoGreatScreen;
import com.obsatro.navui.appkit.GarlaRoScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGarlaRoView;

public class GarlaRoScreenImpl extends BaseUaScreen implements GarlaRoScreen {
    public ClickListener canBeBetterListener;
    public Context context;
    public ClickListener greatListener;
    public app.context.AppContext navHost;
    /**
     * Reply channel from the caller, read from the MESSENGER argument in createView and forwarded
     * to each follow-up screen.
     */
    public Messenger replyMessenger;
    public Model<NavGarlaRoView.GarlaRoProperty> viewModel;
    public NavGarlaRoView viewRate;
    /**
     * Starts as SKIP and is overwritten just before each reportChoice call, so the event always
     * reflects the latest action.
     */
    public Choice choice = Choice.SKIP;
    /**
     * Created once at construction, so createView adds and execute removes the very same instance.
     */
    public final ClickListener laterListener = new LaterClickListener(this);

    public GarlaRoScreenImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        // Hides both the back and the map buttons; viewState must be a ButtonModes, or the cast
        // throws.
        ViewState.State state = ViewState.State.GONE;
        ((ButtonModes) viewState).backButtonMode = state;
        ((ButtonModes) viewState).mapButtonMode = state;
    }

    /**
     * Each value maps to one action text and label in reportChoice; SKIP is also the starting
     * value.
     */
    public enum Choice {
        GREAT,
        CAN_BE_BETTER,
        SKIP,
        GO_BACK
    }

    /**
     * Records GREAT and reports it, then starts the screen whose intent action is
     * GarlaRoGreatScreen's simple class name, handing on the reply Messenger.
     */
    public class GreatListener implements ClickListener {
        private GreatListener() {
        }

        @Override
        public void onClick(View view) {
            GarlaRoScreenImpl.this.choice = Choice.GREAT;
            GarlaRoScreenImpl.this.reportChoice();
            Intent intent = new Intent(GarlaRoGreatScreen.class.getSimpleName());
            intent.putExtra("MESSENGER", GarlaRoScreenImpl.this.replyMessenger);
            GarlaRoScreenImpl.this.getTaskContextBus().startIntent(intent);
        }
    }

    public class CanBeBetterListener implements ClickListener {
        private CanBeBetterListener() {
        }

        @Override
        public void onClick(View view) {
            GarlaRoScreenImpl.this.choice = Choice.CAN_BE_BETTER;
            GarlaRoScreenImpl.this.reportChoice();
            Intent intent = new Intent(GarlaRoCanBeBetterScreen.class.getSimpleName());
            // The GREAT path starts its screen without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("MESSENGER", GarlaRoScreenImpl.this.replyMessenger);
            GarlaRoScreenImpl.this.getTaskContextBus().startIntent(intent);
        }
    }

    /**
     * Maps the current choice to an action text and a label, then sends them only if the
     * EventListener kit is present. For example, CAN_BE_BETTER sends "User thinks the app can be
     * better" with "Can be better". The default branch returns without sending.
     */
    public final void reportChoice() {
        String action;
        String choiceLabel;
        switch (this.choice) {
            case GREAT:
                action = "User thinks the app is great";
                choiceLabel = "It's Great";
                break;
            case CAN_BE_BETTER:
                action = "User thinks the app can be better";
                choiceLabel = "Can be better";
                break;
            case SKIP:
                action = "User skips the rating prompt";
                choiceLabel = "Skip";
                break;
            case GO_BACK:
                action = "User goes back from rating screen";
                choiceLabel = "Back";
                break;
            default:
                return;
        }
        this.navHost.getTheme().getKitAsync(EventListener.class).ifPresent(new InitialRatingEventSender(action, choiceLabel));
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The context comes from the parent group, so createView needs a non-null viewGroup.
        this.context = viewGroup.getContext();
        this.navHost = this.host;
        this.viewRate = this.navHost.getTrafficPort().createWidget(NavGarlaRoView.class, this.context, null);
        this.viewModel = this.viewRate.getModel();
        Bundle arguments = getArguments();
        // A missing bundle or key fails here, before any listener is attached, because later
        // clicks and back all use replyMessenger.
        if (arguments == null || !arguments.containsKey("MESSENGER")) {
            throw new IllegalArgumentException("${GarlaRoScreen.MESSENGER} should be passed to arguments");
        }
        this.replyMessenger = (Messenger) getArguments().getParcelable("MESSENGER");
        this.viewModel.putStringResource(NavGarlaRoView.GarlaRoProperty.MESSAGE_TEXT, R.string.mobile_rate_app_reminder_what_do_you_think);
        this.viewModel.putCharSequence(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_TEXT, this.context.getString(R.string.mobile_rate_app_reminder_im_enjoying_button));
        this.greatListener = new GreatListener();
        this.viewModel.putBoolean(NavGarlaRoView.GarlaRoProperty.IS_FIRST_BUTTON_POSITIVE, false);
        this.viewModel.addModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.greatListener);
        this.viewModel.putCharSequence(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_TEXT, this.context.getString(R.string.mobile_rate_app_reminder_could_be_better_button));
        this.canBeBetterListener = new CanBeBetterListener();
        this.viewModel.addModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.canBeBetterListener);
        // The third choice button is set INVISIBLE, so only two choices are offered.
        this.viewModel.putEnum(NavGarlaRoView.GarlaRoProperty.THIRD_BUTTON_VISIBILITY, Visibility2.INVISIBLE);
        this.viewModel.putStringResource(NavGarlaRoView.GarlaRoProperty.SKIP_BUTTON_TEXT, R.string.mobile_rate_app_reminder_skip_button_text);
        // The later listener goes on the skip button here and is removed from it in execute.
        this.viewModel.addModelCallback(NavGarlaRoView.GarlaRoProperty.SKIP_BUTTON_LISTENER, this.laterListener);
        this.viewModel.putInt(NavGarlaRoView.GarlaRoProperty.TOP_BASE_IMAGE_ICON_ID, NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_announcement_01_base));
        this.viewModel.putInt(NavGarlaRoView.GarlaRoProperty.TOP_COLOR_IMAGE_ICON_ID, NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_ic_announcement_01_color));
        // This event is sent on each createView call, so recreating the view sends it again.
        this.navHost.getTheme().getKitAsync(EventListener.class).ifPresent(new InitialRatingEventSender("Rate screen is shown", "Rate screen"));
        return this.viewRate.getView();
    }

    @Override
    public void execute() {
        // The null check makes a second call, or a call before createView, do nothing.
        if (this.viewModel != null) {
            this.viewModel.removeModelCallback(NavGarlaRoView.GarlaRoProperty.FIRST_BUTTON_LISTENER, this.greatListener);
            this.viewModel.removeModelCallback(NavGarlaRoView.GarlaRoProperty.SECOND_BUTTON_LISTENER, this.canBeBetterListener);
            this.viewModel.removeModelCallback(NavGarlaRoView.GarlaRoProperty.SKIP_BUTTON_LISTENER, this.laterListener);
            this.viewModel = null;
        }
    }

    @Override
    public boolean isActive() {
        // Back counts as GO_BACK: it reports that choice and then tells the caller RESPONSE_LATER.
        this.choice = Choice.GO_BACK;
        reportChoice();
        Message obtain = Message.obtain();
        obtain.what = R.id.RESPONSE_LATER;
        // A RemoteException from a caller that is gone is swallowed, so back handling still
        // returns normally.
        try {
            this.replyMessenger.send(obtain);
        } catch (RemoteException unused) {
        }
        return false;
    }
}
