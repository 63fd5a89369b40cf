/*
 * Shows the share-location panel built from the screen arguments. restoreState reads a Messenger,
 * a panel type and six texts from the argument bundle. onViewCreated writes the title, the
 * contact-button text and two click listeners into the screen model, then fills one of two info
 * panels chosen by the panel type. onDestroy puts every field back to its initial value. The click
 * listeners reach the messenger through this object, so clicks send nothing until restoreState has
 * supplied one.
 */
package app.search.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;

import com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavShareLocationPanelView;
import com.obsatro.navui.viewkit.NavShareLocationPanelView.ShareLocationProperty;

import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.text.ClickListener;
import app.ui.descriptor.string.StaticStringDescriptor;

public final class ShareLocationSubScreen extends BaseRouteOptionsScreen implements ShareLocationPanelSubScreen {

    /**
     * Both listeners are created once per instance with this screen as their owner; index 0 sends
     * message code 1 and index 1 sends code 2.
     */
    public final ClickListener contactButtonListener = new ShareLocationClickListener(0, this);
    public final ClickListener keyboardButtonListener = new ShareLocationClickListener(1, this);
    public Messenger messenger;

    /**
     * These initial values match the fallbacks restoreState uses for missing arguments and the
     * values onDestroy resets to.
     */
    public ShareInfoType panelType = ShareInfoType.CURRENT_LOCATION;
    public String title = "";
    public String contactButtonText = "";
    public String eta ="";
    public String destination = "";
    public String poiName = "";
    public String poiAddress = "";

    public ShareLocationSubScreen(AppContext appContext) {
        super(appContext, NavShareLocationPanelView.class, NavShareLocationPanelView.ShareLocationProperty.class);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // A missing messenger argument leaves the field null, which the click listeners treat as
        // nothing to send.
        messenger = (Messenger) getScreenArguments().getParcelable("navui-messenger");

        Bundle arguments = getScreenArguments();
        // CURRENT_LOCATION is passed as the fallback for a bundle without a type entry.
        panelType = NavUtils.getSerializable(arguments,
                "com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.Type", ShareInfoType.CURRENT_LOCATION);

        // Each missing text argument becomes an empty string through the Bundle default.
        String argument = getScreenArguments().getString(
                "com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.Title", "");
        title = argument;

        argument = getScreenArguments().getString(
                "com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.ContactButtonText", "");
        contactButtonText = argument;

        argument = getScreenArguments().getString(
                "com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.ETA", "");
        eta = argument;

        argument = getScreenArguments().getString(
                "com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.DESTINATION", "");
        destination = argument;

        argument = getScreenArguments().getString(
                "com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.POI_NAME", "");
        poiName = argument;

        argument = getScreenArguments().getString(
                "com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.POI_ADDRESS", "");
        poiAddress = argument;
    }

    @Override
    public void execute() {
        super.execute();

        // After the base execute, both click listeners are detached from the model under the same
        // attributes that onViewCreated attaches them to.
        screenModel.removeModelCallback(ShareLocationProperty.CONTACT_BUTTON_CLICK_LISTENER, contactButtonListener);
        screenModel.removeModelCallback(ShareLocationProperty.KEYBOARD_BUTTON_CLICK_LISTENER, keyboardButtonListener);
    }

    @Override
    public void onViewCreated(Context displayContext, ViewWrapper navView) {
        // The title, the button text and both listeners are committed together in one transaction.
        ModelTransaction<ShareLocationProperty> transaction = screenModel.startTransaction();
        transaction.putStringDescriptor(ShareLocationProperty.TITLE, new StaticStringDescriptor(title));
        transaction.putStringDescriptor(ShareLocationProperty.CONTACT_BUTTON_TEXT, new StaticStringDescriptor(contactButtonText));

        transaction.addModelCallback(ShareLocationProperty.CONTACT_BUTTON_CLICK_LISTENER, contactButtonListener);
        transaction.addModelCallback(ShareLocationProperty.KEYBOARD_BUTTON_CLICK_LISTENER, keyboardButtonListener);

        transaction.commit();

        // Panel type ordinal 0 fills the ETA and destination and shows the arrival info panel.
        // Ordinal 1 fills the POI name and address and shows the current-location panel. Any other
        // ordinal leaves both panels untouched.
        switch (panelType.ordinal()) {
            case 0:
                transaction = screenModel.startTransaction();
                transaction.putStringDescriptor(ShareLocationProperty.ETA, new StaticStringDescriptor(eta));
                transaction.putStringDescriptor(ShareLocationProperty.DESTINATION, new StaticStringDescriptor(destination));
                transaction.putEnum(ShareLocationProperty.ARRIVAL_INFO_PANEL_VISIBILITY, Visibility2.VISIBLE);
                transaction.commit();

                break;
            case 1:
                transaction = screenModel.startTransaction();
                transaction.putStringDescriptor(ShareLocationProperty.POI_NAME, new StaticStringDescriptor(poiName));
                transaction.putStringDescriptor(ShareLocationProperty.POI_ADDRESS, new StaticStringDescriptor(poiAddress));
                transaction.putEnum(ShareLocationProperty.CURRENT_LOCATION_PANEL_VISIBILITY, Visibility2.VISIBLE);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the messenger stops later clicks from sending. The other fields return to their
        // initializer defaults, so a later onViewCreated without a new restoreState shows empty
        // values.
        messenger = null;
        panelType = ShareInfoType.CURRENT_LOCATION;
        title = "";
        contactButtonText = "";
        eta ="";
        destination = "";
        poiName = "";
        poiAddress = "";
    }
}
