/*
 * Value object holding the back-button and map-button modes as one view state. Equality, hashing
 * and toString all cover both fields.
 */
package route.overview;

import d.a.a.route.viewstate.ViewState;

public class ButtonModes implements ViewState {
    public State backButtonMode = null;
    public State mapButtonMode = null;

    public ButtonModes(State backButtonMode, State mapButtonMode) {
        this.backButtonMode = backButtonMode;
        this.mapButtonMode = mapButtonMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ButtonModes)) {
            return false;
        }
        ButtonModes buttonModes = (ButtonModes) o;
        // Compares both modes with State.equals. The check on this object's fields runs first, so
        // only the other object's fields are passed as arguments.
        return this.backButtonMode != null && this.backButtonMode.equals(buttonModes.backButtonMode) && this.mapButtonMode != null && this.mapButtonMode.equals(buttonModes.mapButtonMode);
    }

    @Override
    public int hashCode() {
        // A null mode counts as 0. The back mode's hash plus a constant is multiplied by 31, then
        // the map mode's hash is added.
        return ((((backButtonMode != null ? backButtonMode.hashCode() : 0) + 1147) * 31) + (mapButtonMode != null ? mapButtonMode.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "[mBackButtonMode=" + this.backButtonMode + ",mMapButtonMode=" + this.mapButtonMode + "]";
    }
}
