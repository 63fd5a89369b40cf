/*
 * Names three lifecycle states, each carrying a short code: 1 for standby, 2 for active and -1 for
 * dead.
 */
package d.a.a.l.lifecycle;

public enum LifecycleState {
    LIFECYCLE_STATE_STANDBY((short) 1),
    LIFECYCLE_STATE_ACTIVE((short) 2),
    LIFECYCLE_STATE_DEAD((short) -1);
    
    public final short code;

    private LifecycleState(short code) {
        // Codes are fixed per constant.
        this.code = code;
    }
}
