/*
 * Declares the model keys for a bar that holds four special-section entries, each valued by a
 * SpecialSectionItem that pairs a drawable with a label. The enum keys store Kotlin class
 * references, and getType converts them back to Java classes. Every key reports the empty callback
 * configuration from ModelConfigs.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavSpecialSectionBar extends NavModelReaderView<NavSpecialSectionBar.SpecialSectionBarKey> {

    public static final class SpecialSectionItem {
        public final DrawableDescriptor drawable;
        public final StringDescriptor label;

        /**
         * Both arguments go through Kotlin's checkNotNullParameter, which throws on null, so a
         * constructed item never holds a null field.
         */
        public SpecialSectionItem(final DrawableDescriptor drawable, final StringDescriptor label) {
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            Intrinsics.checkNotNullParameter(label, "label");
            this.drawable = drawable;
            this.label = label;
        }

        /**
         * Returns true for the same instance, or for another SpecialSectionItem whose drawable and
         * label both match under Intrinsics.areEqual, which also handles nulls; any other type
         * gives false.
         */
        public boolean equals(final Object other) {
            if (this != other) {
                if ((other instanceof SpecialSectionItem)) {
                    final SpecialSectionItem specialSectionItem = (SpecialSectionItem) other;
                    if (Intrinsics.areEqual(this.drawable, specialSectionItem.drawable) && Intrinsics.areEqual(this.label, specialSectionItem.label)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the fields as drawableHash * 31 + labelHash, using 0 for a null field; for
         * example, hashes 2 and 5 give 2 * 31 + 5 = 67.
         */
        @Override
        public int hashCode() {
            final DrawableDescriptor drawable = this.drawable;
            int hashCode = 0;
            int hashCode2;
            if (drawable != null) {
                hashCode2 = drawable.hashCode();
            } else {
                hashCode2 = 0;
            }
            final int n = hashCode2 * 31;
            final StringDescriptor label = this.label;
            if (label != null) {
                hashCode = label.hashCode();
            }
            return n + hashCode;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("SpecialSectionItem(drawable=");
            sb.append(this.drawable);
            sb.append(", label=");
            sb.append(this.label);
            sb.append(")");
            return sb.toString();
        }
    }
    public enum SpecialSectionBarKey implements Model.Attribute
    {
        /**
         * All four keys expect a SpecialSectionItem value and differ only by name.
         */
        SPECIAL_SECTION_ITEM1(Reflection.getOrCreateKotlinClass(SpecialSectionItem.class)),
        SPECIAL_SECTION_ITEM2(Reflection.getOrCreateKotlinClass(SpecialSectionItem.class)),
        SPECIAL_SECTION_ITEM3(Reflection.getOrCreateKotlinClass(SpecialSectionItem.class)),
        SPECIAL_SECTION_ITEM4(Reflection.getOrCreateKotlinClass(SpecialSectionItem.class));

        public final KClass<?> valueClass;

        private SpecialSectionBarKey(final KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Maps the stored KClass back to its Java class, so every key here reports
            // SpecialSectionItem.class.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }
}
