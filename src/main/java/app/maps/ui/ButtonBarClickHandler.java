package app.maps.ui;

import com.obsatro.navui.viewkit.NavButtonBarView;

public final class ButtonBarClickHandler implements NavButtonBarView.DirectiveOverflowListener {

    public final AddRegionsController owner;

    @Override
    public final void onDirectiveOverflow() {
        AddRegionsController controller = owner;

        // The flag is set before scheduleUpdate so the controller treats every region as
        // selected.
        controller.selectAllChecked = true;

        controller.scheduleUpdate();
    }

    public ButtonBarClickHandler(AddRegionsController owner) {
        this.owner = owner;
    }
}
