/*
 * Immutable value holder for the Leanplum app key and the production and development client keys,
 * with value-based equality, hashing and a readable string form.
 */
package app.leanplum;

import kotlin.jvm.internal.Intrinsics;

/**
 * Leanplum configuration.
 *
 * @property[appKey] The Leanplum app ID.
 * @property[prodKey] The Leanplum client key for production.
 * @property[devKey] The Leanplum client key for development.
 */
public final class LeanplumConfig {

    public final String appKey;
    public final String prodKey;
    public final String devKey;

    public LeanplumConfig(String appKey, String prodKey,
                          String devKey) {
        this.appKey = appKey;
        this.prodKey = prodKey;
        this.devKey = devKey;
    }

    /**
     * Equal when this is the same instance, or another LeanplumConfig whose three keys are
     * pairwise equal; Intrinsics.areEqual counts two null keys as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeanplumConfig) {
                LeanplumConfig otherConfig = (LeanplumConfig)other;
                if (Intrinsics.areEqual(this.appKey, otherConfig.appKey) && Intrinsics.areEqual(this.prodKey, otherConfig.prodKey) && Intrinsics.areEqual(this.devKey, otherConfig.devKey)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes (appKey*31 + prodKey)*31 + devKey, with a null key counting as 0, the same fields
     * equals compares; e.g. key hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    public int hashCode() {
        String key = this.appKey;
        int hash = (key != null ? key.hashCode() : 0) * 31;
        key = this.prodKey;
        int combined = (key != null ? key.hashCode() : 0) + hash;
        hash = 31;
        key = this.devKey;
        int result = (key != null ? key.hashCode() : 0) + combined * hash;
        return result;
    }

    /**
     * Prints every key in full, including both client keys, in the form LeanplumConfig(appKey=...,
     * prodKey=..., devKey=...).
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder("LeanplumConfig(appKey=")).append(this.appKey).append(", prodKey=").append(this.prodKey).append(", devKey=");
        return builder.append(this.devKey).append(")").toString();
    }
}
