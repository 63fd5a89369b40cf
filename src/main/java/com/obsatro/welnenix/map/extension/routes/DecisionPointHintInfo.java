/*
 * Mutable record of a decision-point hint whose fields live in a native struct: label, script,
 * turn icon, pin and text colors, offset along the route, and a road-class offset flag. Each
 * getter and setter reads or writes one native field through the JNI bridge. Instances built with
 * the no-argument constructor own their struct, while those wrapped with cMemoryOwn false only
 * borrow it.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.Color;

public class DecisionPointHintInfo {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public DecisionPointHintInfo(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    public static long getCPtr(DecisionPointHintInfo decisionPointHintInfo) {
        return decisionPointHintInfo == null ? 0 : decisionPointHintInfo.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            // Only an owning wrapper frees the struct, and ownership is cleared first so repeated
            // calls or finalize never free it twice.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoutesJNI.delete_DecisionPointHintInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public String getLabel() {
        return TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_label_get(this.swigCPtr, this);
    }

    public double getOffsetAlongRouteInMeters() {
        return TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_offsetAlongRouteInMeters_get(this.swigCPtr, this);
    }

    public Color getPinColor() {
        long pinColorCPtr = TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_pinColor_get(this.swigCPtr, this);
        // The color getters return non-owning wrappers around the color stored inside the struct,
        // so deleting the returned Color never frees it. A zero pointer yields null.
        return pinColorCPtr == 0 ? null : new Color(pinColorCPtr, false);
    }

    public String getScript() {
        return TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_script_get(this.swigCPtr, this);
    }

    public Color getTextColor() {
        long textColorCPtr = TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_textColor_get(this.swigCPtr, this);
        return textColorCPtr == 0 ? null : new Color(textColorCPtr, false);
    }

    public String getTurnIconUri() {
        return TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_turnIconUri_get(this.swigCPtr, this);
    }

    public boolean getUseRoadClassBasedOffset() {
        return TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_useRoadClassBasedOffset_get(this.swigCPtr, this);
    }

    public void setLabel(String label) {
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_label_set(this.swigCPtr, this, label);
    }

    public void setOffsetAlongRouteInMeters(double offsetAlongRouteInMeters) {
        // The value is stored as given, as a double in meters along the route.
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_offsetAlongRouteInMeters_set(this.swigCPtr, this, offsetAlongRouteInMeters);
    }

    public void setPinColor(Color pinColor) {
        // The color is passed as its native pointer together with the Java object, and a null
        // Color gives pointer 0; setTextColor works the same way.
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_pinColor_set(this.swigCPtr, this, Color.getCPtr(pinColor), pinColor);
    }

    public void setScript(String script) {
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_script_set(this.swigCPtr, this, script);
    }

    public void setTextColor(Color textColor) {
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_textColor_set(this.swigCPtr, this, Color.getCPtr(textColor), textColor);
    }

    public void setTurnIconUri(String turnIconUri) {
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_turnIconUri_set(this.swigCPtr, this, turnIconUri);
    }

    public void setUseRoadClassBasedOffset(boolean useRoadClassBasedOffset) {
        TomTomWelneNixMapExtensionRoutesJNI.DecisionPointHintInfo_useRoadClassBasedOffset_set(this.swigCPtr, this, useRoadClassBasedOffset);
    }

    public DecisionPointHintInfo() {
        // Allocates a fresh native struct owned by this wrapper.
        this(TomTomWelneNixMapExtensionRoutesJNI.new_DecisionPointHintInfo(), true);
    }
}
