/*
 * Shows a titled text panel about camera data usage. The constructor inflates the layout and
 * stores the host and both labels in final fields. setModel then maps the header and content
 * properties onto the labels' text descriptors, and getModel creates and binds an empty BaseModel
 * when none has been set.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCameraDataUsagePolicyView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileCameraDataUsagePolicyView extends RelativeLayout implements NavCameraDataUsagePolicyView {

	/*
	 * Constructors
	 */

	public MobileCameraDataUsagePolicyView(ViewHost viewHost, Context context, AttributeSet attrs) {
		this(viewHost, context, attrs, 0);
	}

	public MobileCameraDataUsagePolicyView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
		// The final fields are assigned here, so this constructor is the only place they can be
		// set, and the other constructor delegates to it with a default style of 0.
		super(context, attrs, defStyle);
		this.viewContext = viewHost;
		final View layout = inflate(context, R.layout.mobile_cameradatausagepolicyview, this);
		this.titleLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_cameraDataUsagePolicyViewTitle);
		this.textLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_cameraDataUsagePolicyTextLabel);
	}

	/*
	 * Interface implementation
	 */

	@Override
	public ViewHost getViewContext() {
		return viewContext;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean isVisible() {
		return LayoutDirectionHelper.isRightToLeft(this);
	}

	@Override
	public Model<CameraDataUsagePolicyProperty> getModel() {
		// The lazily created model passes through setModel so that both labels are bound before it
		// is returned.
		if (model == null) {
			setModel(new BaseModel<CameraDataUsagePolicyProperty>(CameraDataUsagePolicyProperty.class));
		}

		return model;
	}

	@Override
	public void setModel(Model<CameraDataUsagePolicyProperty> model) {
		Model<NavLabel.Attribute> labelMapping;

		// The model is stored first, so setModel(null) clears it and leaves the labels holding
		// their previous filters.
		this.model = model;
		if (model == null) {
			return;
		}

		// Each label gets a separate FilterModel over the same source model, mapping
		// TEXT_DESCRIPTOR to one property.
		labelMapping = FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CameraDataUsagePolicyProperty.HEADER_LABEL_TEXT);
		titleLabel.setModel(labelMapping);
		labelMapping = FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CameraDataUsagePolicyProperty.CONTENT_TEXT);
		textLabel.setModel(labelMapping);
	}

	/*
	 * Class fields
	 */

	public Model<CameraDataUsagePolicyProperty> model;
	public final NavLabel titleLabel;
	public final NavLabel textLabel;

	public final ViewHost viewContext;

}
