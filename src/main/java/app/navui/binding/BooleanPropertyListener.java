/*
 * Reacts to a boolean model key by switching the owning resizable bar between its normal and
 * widened width, then asking the bar's root view for a new layout pass.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

public class BooleanPropertyListener implements Model.Listener {

    public final ResizableBarView owner;

    public final Enum key;

    public BooleanPropertyListener(ResizableBarView owner, Enum key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onChanged() {
        Boolean newValue = this.owner.model.getBoolean(this.key);

        // A null value or one equal to the current flag is ignored, so repeated notifications
        // trigger no width update or relayout.
        if (newValue != null
                && newValue.booleanValue() != this.owner.widened) {
            this.owner.widened = newValue;
            this.owner.updateWidth();
            this.owner.rootView.requestLayout();
        }
    }
}
