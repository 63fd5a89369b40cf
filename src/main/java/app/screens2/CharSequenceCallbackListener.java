package app.screens2;

import app.text.TextChangeListener;

/**
 * Every text change triggers validation and submit on the owning login screen.
 */
public final class CharSequenceCallbackListener implements TextChangeListener {
    /**
     * The owner that receives the callback.
     */
    public final LoginScreen owner;

    /**
     * Construct the callback.
     * 
     * @param owner
     *        The owner
     */
    public CharSequenceCallbackListener(LoginScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged2(CharSequence text) {
        owner.validateAndSubmit();
    }

}
