/*
 * Shows a selection list of connector types. createView builds the setting view through a
 * SelectableSettingBuilder and keeps that builder in a field. bindListItemModel adds a secondary
 * icon to each row whose connector type has one. prepareTaskContext hands the list adapter and the
 * current selections to the stored builder. createView must therefore run before
 * prepareTaskContext; otherwise the field is still null and an uninitialized-property exception is
 * thrown.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.EvConnectorTypeListScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;

import app.screens.AppContext;
import app.core.ConnectorType;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.EvConnectorTypeScreen;
import app.screens.NavListItemType;
import app.settings.NavigationHost;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class EvConnectorListScreen extends EvConnectorTypeScreen implements EvConnectorTypeListScreen {

    /**
     * Assigned only in createView and null until then, which is why prepareTaskContext checks it
     * before use.
     */
    public SelectableSettingBuilder screenCreator;

    public EvConnectorListScreen(final AppContext appContext) {
        super(appContext);
        Intrinsics.checkParameterIsNotNull(appContext, "context");
    }

    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        super.createView(layoutInflater, viewGroup, bundle);
        final AppContext host = this.host;
        Intrinsics.checkExpressionValueIsNotNull(host, "context");
        final Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "container.context");
        // The builder needs both the screen host and the container's own Context. Each createView
        // call replaces any earlier builder.
        final SelectableSettingBuilder screenCreator = new SelectableSettingBuilder(host, context);
        this.screenCreator = screenCreator;
        if (screenCreator != null) {
            return screenCreator.createSettingView(R.string.mobile_vehicle_profile_charging_connectors_screen_title,
                    R.string.mobile_vehicle_profile_charging_connectors_screen_description_text,
                    R.string.mobile_vehicle_profile_charging_connectors_screen_title).getView();
        }
        // Reached only when the builder is null. throwUninitializedPropertyAccessException always
        // throws, so the trailing throw null never runs; it only lets the method end without a
        // return value.
        Intrinsics.throwUninitializedPropertyAccessException("vehicleProfileMultiSelectionSettingScreenCreator");
        throw null;
    }

    @Override
    public Model bindListItemModel(final NavListItemType navListItemType, final Object o, final NavListItem.Type type) {
        final ConnectorType connectorType = (ConnectorType)o;
        Intrinsics.checkParameterIsNotNull(navListItemType, "listItem");
        Intrinsics.checkParameterIsNotNull(connectorType, "item");
        Intrinsics.checkParameterIsNotNull(type, "listItemType");
        final Model listItemModel = super.bindListItemModel(navListItemType, connectorType, type);
        // An iconRes of -1 means the connector has no icon, and the base model is returned
        // unchanged. Otherwise iconRes is resolved against the system port's context by
        // NavUtils.resolveAttrResourceId, and the resulting id becomes the row's secondary icon
        // drawable.
        if (connectorType.iconRes != -1) {
            final AppContext host = this.host;
            Intrinsics.checkExpressionValueIsNotNull(host, "context");
            final NavigationHost systemPort = host.getSystemPort();
            Intrinsics.checkExpressionValueIsNotNull(systemPort, "context.systemPort");
            listItemModel.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, new ResourceDrawableDescriptor(NavUtils.resolveAttrResourceId(systemPort.getContext(), connectorType.iconRes)));
        }
        return listItemModel;
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        Intrinsics.checkParameterIsNotNull(taskContext, "taskKit");
        super.prepareTaskContext(taskContext);
        final SelectableSettingBuilder screenCreator = this.screenCreator;
        if (screenCreator != null) {
            // Runs after super.prepareTaskContext has set up the base list. It passes the base
            // screen's adapter and selectedItems, with the constant 2, to the builder kept from
            // createView.
            screenCreator.fillSelectableList(this.getListAdapter(), this.selectedItems, 2);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleProfileMultiSelectionSettingScreenCreator");
        throw null;
    }
}
