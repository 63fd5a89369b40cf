/*
 * Stand-in for the car head-unit link library's vehicle description (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

/**
 * Make, model, model year and trim of the car the head unit sits in.
 */
public class VehicleType {
    private final String make;
    private final String model;
    private final String modelYear;
    private final String trim;

    public VehicleType(String make, String model, String modelYear, String trim) {
        this.make = make;
        this.model = model;
        this.modelYear = modelYear;
        this.trim = trim;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getModelYear() {
        return modelYear;
    }

    public String getTrim() {
        return trim;
    }
}
