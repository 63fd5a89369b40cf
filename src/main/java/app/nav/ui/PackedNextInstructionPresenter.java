/*
 * A next-instruction presenter that differs from its base only in writing the PACKED label width
 * into the model's layout mode. Everything else about building and updating the instruction view
 * comes from the base class.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.context.AppContext;
import app.guidance.instruction2.LabelWidth;

public final class PackedNextInstructionPresenter extends NextInstructionPresenter {
    public PackedNextInstructionPresenter(Context context, AppContext appContext, RoutePlanningTask routePlanningTask, Model<NavNextInstructionView.NextInstructionViewKey> nextInstructionViewModel, NavPrilaRiaLabel.SizeCalculator calculator) {
        super(context, appContext, routePlanningTask, nextInstructionViewModel, calculator);
        // This runs after super returns, so PACKED is the value left in the model even if the base
        // constructor wrote this key.
        nextInstructionViewModel.putEnum(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE, LabelWidth.PACKED);
    }
}
