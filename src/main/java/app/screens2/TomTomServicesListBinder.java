/*
 * Binds a services-list row model to its list-item view. createView makes the widget through the
 * host, isBoundTo accepts only that view type, and attachView clears the view's primary text.
 * bindView copies this holder's model data into the view and moves the switch and description
 * listeners across. Views of any other type are left unchanged by both attachView and bindView,
 * and execute reports the row as a NavListItem type.
 */
package app.screens2;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem.ServicesListItemProperty;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.util.DebugFlags;

import java.util.Collection;

public class TomTomServicesListBinder extends ModelHolder<ServicesListItemProperty>
{
    /**
     * The host that creates the row widget in createView.
     */
    public final ViewHost services;

    public TomTomServicesListBinder(ViewHost services)
    {
        super(NavTomTomServicesListItem.ServicesListItemProperty.class);
        this.services = services;
    }

    @Override
    public ListItemHolder.ItemType execute()
    {
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void attachView(View view)
    {
        if (!(view instanceof NavTomTomServicesListItem)) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("view ").append(view).append(" is not bindable !!");
            }
        } else {
            ((NavTomTomServicesListItem) view).getModel().putCharSequence(ServicesListItemProperty.PRIMARY_TEXT, null);
        }
    }

    @Override
    public void bindView(View view)
    {
        if (!(view instanceof NavTomTomServicesListItem)) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("view ").append(view).append(" is not bindable !!");
            }
        } else {
            NavTomTomServicesListItem item = (NavTomTomServicesListItem) view;
            // After the data is copied, the two listener properties are reset from this holder's
            // model, so the view fires this row's listeners.
            item.getModel().replaceData(getModel());
            Model<ServicesListItemProperty> otherModel = item.getModel();
            Model<ServicesListItemProperty> selfModel = getModel();
            rebindCallbacks(otherModel, selfModel, ServicesListItemProperty.PRIMARY_SWITCH_STATE_CHANGE_LISTENER);
            rebindCallbacks(otherModel, selfModel, ServicesListItemProperty.DESCRIPTION_TEXT_LISTENER);
        }
    }

    @Override
    public boolean isBoundTo(View view)
    {
        return view instanceof NavTomTomServicesListItem;
    }

    @Override
    public View createView(Context context)
    {
        return services.createWidget(NavTomTomServicesListItem.class, context, null).getView();
    }

    /**
     * Replaces the callbacks of the given property in the first model with those of the second model.
     */
    public final void rebindCallbacks(
        Model<ServicesListItemProperty> otherModel, Model<ServicesListItemProperty> selfModel, ServicesListItemProperty property
    )
    {
        // Every callback the view's model holds for the property is removed first, so a reused
        // view keeps none from an earlier row; then this holder's callbacks are added. If the view
        // has A and this holder has B and C, the view ends with B and C. A null collection on
        // either side counts as empty.
        Collection<Model.Callback2> callbacks = otherModel.getModelCallbacks(property);
        if (callbacks != null) {
            for (Model.Callback2 callback : callbacks) {
                otherModel.removeModelCallback(property, callback);
            }
        }
        Collection<Model.Callback2> selfModelCallbacks = selfModel.getModelCallbacks(property);
        if (selfModelCallbacks != null) {
            for (Model.Callback2 callback : selfModelCallbacks) {
                otherModel.addModelCallback(property, callback);
            }
        }
    }
}
