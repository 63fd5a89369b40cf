/*
 * Feeds a button bar model from menu updates and sends the bar's button presses back to the menu.
 * The constructor registers this adapter as the model's CLICK_LISTENER callback, and unregister
 * removes that registration. Each onEvent call stores the menu, sorts its items by priority, drops
 * every item whose flags are nonzero and puts the result into the model as
 * FILTERED_DIRECTIVE_LIST. onIntValue resolves a pressed id against the last stored menu and
 * dismisses that item, so at least one onEvent call must come before the first press.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;

import app.context.EventListener;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.screen.NavUtils;
import app.directive.inflate.SigDirectiveSet;
import app.text.IntValueListener;
import app.util.DebugFlags;

import support.text.StringBuilders;

import java.util.Iterator;
import java.util.List;

public class ButtonBarDataAdapter implements EventListener, IntValueListener {

    /**
     * Last menu given to onEvent; null until the first call, and onIntValue reads it without a
     * null check.
     */
    public Menu directiveSet = null;


    public final Model<NavButtonBarView.ButtonBarProperty> buttonBarModel;


    public ButtonBarDataAdapter(Model<NavButtonBarView.ButtonBarProperty> buttonBarModel) {
        boolean info = DebugFlags.info;
        if (buttonBarModel == null) {
            throw new NullPointerException("Null Model");
        }
        this.buttonBarModel = buttonBarModel;
        this.buttonBarModel.addModelCallback(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, this);
    }



    @Override
    public void onEvent(Menu set) {
        if (set == null) {
            throw new NullPointerException("DirectiveSet is null");
        }

        if (DebugFlags.info) {
            String message = "onDirectiveSetChanged() set = " + set;
        }

        // The full menu is kept, not the filtered list, because onIntValue looks pressed ids up in
        // the menu itself.
        directiveSet = set;

        List<MenuItem> ddList = set.sortedCopy(SigDirectiveSet.ORDER_BY_PRIORITY);


        // only items without flags are shown
        Iterator<MenuItem> iterator = ddList.iterator();
        while (iterator.hasNext()) {
            MenuItem dd = iterator.next();


            if (dd.getFlags() != 0) {

                // Removing through the iterator, not the list, avoids the
                // ConcurrentModificationException that the standard list types raise when changed
                // during iteration.
                iterator.remove();
            }
        }

        if (DebugFlags.verbose) {
            StringBuilders.concat("\tfiltered and priority ordered list = ", ddList);
        }



        buttonBarModel.putObject(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, ddList);
    }

    /**
     * Undoes the registration made in the constructor; afterwards the model no longer calls back
     * into this adapter.
     */
    public void unregister() {

        buttonBarModel.removeModelCallback(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, this);
    }

    @Override
    public void onIntValue(int idAsInt) {


        if (DebugFlags.info) {
            Integer.toHexString(idAsInt);
        }

        // An id that is not in the stored menu is treated as a programming error; for id 31 the
        // message reads "invalid id. Got 0x1f".
        MenuItem item = directiveSet.getItemAt(idAsInt);
        if (item == null) {
            throw new AssertionError("invalid id. Got 0x" + Integer.toHexString(idAsInt));
        }

        item.dismiss();




        if (NavUtils.timingEnabled) NavUtils.timeStamp("SigButtonBarDataAdapter", "KPI:ButtonBarButtonPressed");
    }
}
