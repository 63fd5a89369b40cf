/*
 * Checks that ListInstructionsPresenter stays registered as its list model's click callback after
 * a click on a row that opens no preview. The presenter is built on a launched app's context,
 * given a new list model with itself as LIST_CALLBACK, and the model's callbacks are inspected
 * after the click.
 */
package app.screens;

import static org.junit.Assert.assertTrue;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListInstructionsPresenterTest {
    /**
     * Ends the launched app after each test so the next launch starts anew.
     */
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aClickThatOpensNoPreviewKeepsTheListTakingClicks() {
        // The activity's appContext is cast to AppContext for the presenter's constructor.
        final ListInstructionsPresenter list = new ListInstructionsPresenter((AppContext) DeviceServices.launch().appContext);
        // A new model replaces the presenter's own, with the presenter as its only list callback.
        list.listModel = new BaseModel<>(NavListView.ListAttribute.class);
        list.listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, list);
        // An enabled row that holds no instruction opens no preview.
        final InstructionsListBinder row = new InstructionsListBinder(null);
        row.tag = "row";
        // The click passes a null first argument and position 0.
        list.onItemClicked(null, row, 0);
        // The presenter must still be among the model's LIST_CALLBACK callbacks after the click.
        assertTrue(list.listModel.getModelCallbacks(NavListView.ListAttribute.LIST_CALLBACK).contains(list));
    }
}
