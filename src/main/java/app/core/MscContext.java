/*
 * Releasable that takes an enabled flag and tag name and reports its tag.
 */
package app.core;

import app.util.Releasable;

public interface MscContext extends Releasable {

    void configureMsc(boolean enabled, String mscTagName);

    String getMscTagName();
}
