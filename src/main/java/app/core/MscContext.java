package app.core;

import app.util.Action;

public interface MscContext extends Action {

    /**
     * An empty tag name makes implementations build a tag from their prefix.
     */
    void configureMsc(boolean enabled, String mscTagName);

    String getMscTagName();
}
