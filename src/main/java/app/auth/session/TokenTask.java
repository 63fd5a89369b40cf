package app.auth.session;

import api.response.TokenProvider;
import app.content.request.ContentManagerModule;

/**
 * Fetches a token through the module's token provider.
 */
public class TokenTask extends ErrorCodeTask<String, ContentManagerModule> {

    @Override
    public void execute() {
        // The owner's content provider is cast to TokenProvider, so it must implement that
        // interface or this throws ClassCastException.
        deliver(((TokenProvider) owner.contentProvider).fetchToken(this));
    }
}
