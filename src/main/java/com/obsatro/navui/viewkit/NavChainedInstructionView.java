/*
 * Declares a view wrapper whose model attributes describe a chained instruction: day and night
 * background colors, text, drive side, the instruction object and a night-mode flag. Each
 * attribute constant stores a value class, which getType reports to the Model attribute contract.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.Instruction2;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavChainedInstructionView extends ViewWrapper<NavChainedInstructionView.ChainedInstructionAttribute> {

	/**
	 * Attributes.
	 */
	enum ChainedInstructionAttribute implements Model.Attribute {
		BACKGROUND_COLOR(Integer.class),
		BACKGROUND_NIGHT_COLOR(Integer.class),
		TEXT(String.class),
		DRIVING_SIDE(DriveSide.class),
		INSTRUCTION(Instruction2.class),
		NIGHT_MODE(Boolean.class);

		public final Class<?> valueClass;

		ChainedInstructionAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			// Each attribute returns the callback factory that ModelConfigs.emptyConfig builds for
			// that same constant.
			return ModelConfigs.emptyConfig(this);
		}

	}
}
