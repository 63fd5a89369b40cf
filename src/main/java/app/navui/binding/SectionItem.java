/*
 * Pairs a label with a special-section-bar key as a value object whose equality and hash depend on
 * both fields.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSpecialSectionBar;

import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

public final class SectionItem {
   /**
    * Both fields are public and mutable; changing them while the item is in a hash set or map
    * breaks lookups.
    */
   public NavLabel label;
   public NavSpecialSectionBar.SpecialSectionBarKey attributes;

   public SectionItem(NavLabel label, NavSpecialSectionBar.SpecialSectionBarKey attributes) {
      // These Kotlin checks reject a null label or key at construction.
      Intrinsics.checkNotNullParameter(label, "label");
      Intrinsics.checkNotNullParameter(attributes, "attributes");
      this.label = label;
      this.attributes = attributes;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         if(other instanceof SectionItem) {
            SectionItem item = (SectionItem)other;
            // areEqual is a null-safe equals, so fields set to null later still compare without
            // throwing.
            if(Intrinsics.areEqual(this.label, item.label) && Intrinsics.areEqual(this.attributes, item.attributes)) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      NavLabel label = this.label;
      int hash;
      if(label != null) {
         hash = label.hashCode();
      } else {
         hash = 0;
      }

      // The hash is 31 × hash(label) + hash(attributes), where a null field counts as 0, matching
      // the fields used by equals.
      int result = hash * 31;
      NavSpecialSectionBar.SpecialSectionBarKey attributes = this.attributes;
      if(attributes != null) {
         hash = attributes.hashCode();
      } else {
         hash = 0;
      }

      return result + hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = Log2.newBuilder("Item(label=");
      builder.append(this.label);
      builder.append(", attributes=");
      builder.append(this.attributes);
      builder.append(")");
      return builder.toString();
   }
}
