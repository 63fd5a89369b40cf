package route.overview;

import d.a.a.route.viewstate.ViewState;

/**
 * Pair of button modes used as a view state.
 */
public class ButtonModes implements ViewState {
    public State mBackButtonMode = null;
    public State mMapButtonMode = null;

    public ButtonModes(State backButtonMode, State mapButtonMode) {
        this.mBackButtonMode = backButtonMode;
        this.mMapButtonMode = mapButtonMode;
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
        // A null mode is never equal to anything, so two instances with null modes differ even
        // from themselves unless they are the same object.
        return this.mBackButtonMode != null && this.mBackButtonMode.equals(buttonModes.mBackButtonMode) && this.mMapButtonMode != null && this.mMapButtonMode.equals(buttonModes.mMapButtonMode);
    }

    @Override
    public int hashCode() {
        // Null modes hash as 0; 1147 is 37 × 31, the seed of the usual 31-based hash.
        return ((((mBackButtonMode != null ? mBackButtonMode.hashCode() : 0) + 1147) * 31) + (mMapButtonMode != null ? mMapButtonMode.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "[mBackButtonMode=" + this.mBackButtonMode + ",mMapButtonMode=" + this.mMapButtonMode + "]";
    }
}
