package app.braremex.ui;

import app.braremex.ui.password.PasswordValidator;
import app.context.ObservableContext;

/**
 * The voice control kit, found through the app's kit lookup; screens and actions reach its
 * controller and wake-up word from here, and do without both while no such kit is added.
 */
public interface BrareMexScreen extends ObservableContext {

    /**
     * @return the controller of the voice session, or null while there is none
     */
    BrareMexController getController();

    /**
     * @return the wake-up word in use
     */
    PasswordValidator getPasswordRules();
}
