/*
 * Declares a view that reads its state through a model reader keyed by OnStreetParkingViewKey. It
 * also defines the two enums used as key value types, ParkingProbability and DayNightMode. As in
 * NavMapMigrationView, the keys store Kotlin KClass values and convert them back to Java classes
 * in getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavOnStreetParkingView extends NavModelReaderView<NavOnStreetParkingView.OnStreetParkingViewKey> {

  /**
   * Value type of PARKING_PROBABILITY. LOADING and UNKNOWN sit beside the three levels LOW, FAIR
   * and HIGH.
   */
  enum ParkingProbability {
    LOADING,
    LOW,
    FAIR,
    HIGH,
    UNKNOWN
  }

    enum OnStreetParkingViewKey implements Model.Attribute {

        /**
         * Type: {link ParkingProbability}
         */
        PARKING_PROBABILITY(Reflection.getOrCreateKotlinClass(ParkingProbability.class)),
        /**
         * Type: {link StringDescriptor}
         */
        PARKING_PROBABILITY_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Type: {@link DayNightMode}
         */
        DAY_NIGHT_MODE(Reflection.getOrCreateKotlinClass(DayNightMode.class));

        /**
         * The class of values that belong with this attribute.
         */
        public final KClass<?> valueClass;

        private OnStreetParkingViewKey(final KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Yields ParkingProbability.class for PARKING_PROBABILITY.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }


    /**
     * Value type of DAY_NIGHT_MODE, with NONE as a third option next to DAY and NIGHT.
     */
    enum DayNightMode {
        DAY,
        NIGHT,
        NONE
    }
}
