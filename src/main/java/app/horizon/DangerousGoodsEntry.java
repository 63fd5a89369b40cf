/*
 * Models one dangerous-goods restriction on a road segment as a value. It is either an ADR tunnel
 * category or a hazardous load class, and each kind carries a flag saying whether the restriction
 * is violated. Both subclasses have final fields, compare and hash by their two fields, and are
 * Serializable. Callers test an entry through the abstract isViolated without knowing its kind.
 */
package app.horizon;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.support.Log2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class DangerousGoodsEntry implements Serializable {

    public DangerousGoodsEntry() {}

    /**
     * Accepts a Kotlin DefaultConstructorMarker and ignores it; both subclasses call it with null.
     */
    public DangerousGoodsEntry(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public abstract boolean isViolated();

    /**
     * The category may be null at this level, since equals and hashCode both accept a null
     * category; HorizonManager only builds it with a category it found in its mapping table.
     */
    public static final class AdrTunnelEntry extends DangerousGoodsEntry {
        public final VehicleProfileTask.VehicleProfile.TunnelCategory category;
        public final boolean violated;

        public AdrTunnelEntry(VehicleProfileTask.VehicleProfile.TunnelCategory tunnelCategory, boolean violated) {
            super(null);
            this.category = tunnelCategory;
            this.violated = violated;
        }

        @Override // app.horizon.DangerousGoodsEntry
        public boolean isViolated() {
            return this.violated;
        }

        /**
         * Two entries are equal when they are the same class and both fields match;
         * Intrinsics.areEqual treats two null categories as equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof AdrTunnelEntry) || !Intrinsics.areEqual(this.category, ((AdrTunnelEntry) obj).category) || this.violated != ((AdrTunnelEntry) obj).violated) {
                    return false;
                }
                return true;
            }
            return true;
        }

        /**
         * The hash is the category hash times 31, plus 1 when violated and 0 otherwise; a null
         * category counts as 0, so a violated entry with a null category hashes to 1.
         */
        public int hashCode() {
            VehicleProfileTask.VehicleProfile.TunnelCategory tunnelCategory = this.category;
            int categoryHash = (tunnelCategory != null ? tunnelCategory.hashCode() : 0) * 31;
            boolean violated = this.violated;
            if (violated) {
                violated = true;
            }
            return categoryHash + (violated ? 1 : 0);
        }

        public String toString() {
            return Log2.appendFlagAndBuild(Log2.newBuilder("AdrTunnel(category=").append(this.category).append(", isViolated="), this.violated, ")");
        }
    }

    /**
     * Mirrors AdrTunnelEntry, but holds a hazmat class; HorizonManager never creates it for loads
     * in restrictedHazardousLoads.
     */
    public static final class HazardousLoadEntry extends DangerousGoodsEntry {
        public final VehicleProfileTask.VehicleProfile.HazmatClass type;
        public final boolean violated;

        public HazardousLoadEntry(VehicleProfileTask.VehicleProfile.HazmatClass hazmatClass, boolean violated) {
            super(null);
            this.type = hazmatClass;
            this.violated = violated;
        }

        @Override // app.horizon.DangerousGoodsEntry
        public boolean isViolated() {
            return this.violated;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof HazardousLoadEntry) || !Intrinsics.areEqual(this.type, ((HazardousLoadEntry) obj).type) || this.violated != ((HazardousLoadEntry) obj).violated) {
                    return false;
                }
                return true;
            }
            return true;
        }

        /**
         * Same formula as AdrTunnelEntry: type hash times 31 plus the violated bit.
         */
        public int hashCode() {
            VehicleProfileTask.VehicleProfile.HazmatClass hazmatClass = this.type;
            int typeHash = (hazmatClass != null ? hazmatClass.hashCode() : 0) * 31;
            boolean violated = this.violated;
            if (violated) {
                violated = true;
            }
            return typeHash + (violated ? 1 : 0);
        }

        public String toString() {
            return Log2.appendFlagAndBuild(Log2.newBuilder("HazardousLoad(type=").append(this.type).append(", isViolated="), this.violated, ")");
        }
    }
}
