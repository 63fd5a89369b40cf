/*
 * Holds one sensor's configuration as an immutable set of values: a channel number, sampling and
 * data frequencies, a version string, and a position and rotation for each of three axes.
 * Instances are made only through the nested Builder. Its chained setters fill the Builder's own
 * fields, and build copies them into a new instance whose fields are final. Fields left unset keep
 * the Builder defaults (NaN for floats, 0 for the channel, null for the version), and the getters
 * return them unchanged.
 */
package com.obsatro.positioning.ins;

public final class Configuration {
    public int getChannel() {
        return channel;
    }
    public float getDataFrequencyHz() {
        return dataFrequency;
    }
    public float getSamplingFrequencyHz() {
        return samplingFrequency;
    }
    public String getVersion() {
        return version;
    }
    public float getXPositionMeter() {
        return xPosition;
    }
    public float getXRotationDegree() {
        return xRotation;
    }
    public float getYPositionMeter() {
        return yPosition;
    }
    public float getYRotationDegree() {
        return yRotation;
    }
    public float getZPositionMeter() {
        return zPosition;
    }
    public float getZRotationDegree() {
        return zRotation;
    }
    public static class Builder {
        public Builder() {}
        /**
         * Copies the builder's current values, so later setter calls on the same builder change
         * only instances built afterwards.
         */
        public Configuration build() {
            return new Configuration(this);
        }
        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }
        public Builder dataFrequencyHz(float frequency) {
            this.dataFrequency = frequency;
            return this;
        }
        public Builder samplingFrequencyHz(float frequency) {
            this.samplingFrequency = frequency;
            return this;
        }
        public Builder version(String version) {
            this.version = version;
            return this;
        }
        public Builder xPositionMeter(float position) {
            this.xPosition = position;
            return this;
        }
        public Builder xRotationDegree(float rotation) {
            this.xRotation = rotation;
            return this;
        }
        public Builder yPositionMeter(float position) {
            this.yPosition = position;
            return this;
        }
        public Builder yRotationDegree(float rotation) {
            this.yRotation = rotation;
            return this;
        }
        public Builder zPositionMeter(float position) {
            this.zPosition = position;
            return this;
        }
        public Builder zRotationDegree(float rotation) {
            this.zRotation = rotation;
            return this;
        }
        /**
         * Defaults for anything not set: NaN marks an unset float, which a caller can test with
         * Float.isNaN, while the channel falls back to 0 and the version to null.
         */
        private int channel = 0;
        private float samplingFrequency = Float.NaN;
        private float dataFrequency = Float.NaN;
        private float xPosition = Float.NaN, yPosition = Float.NaN,
                      zPosition = Float.NaN, xRotation = Float.NaN,
                      yRotation = Float.NaN, zRotation = Float.NaN;
        private String version = null;
    }
    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private Configuration(Builder b) {
        this.channel = b.channel;
        this.samplingFrequency = b.samplingFrequency;
        this.dataFrequency = b.dataFrequency;
        this.xPosition = b.xPosition;
        this.yPosition = b.yPosition;
        this.zPosition = b.zPosition;
        this.xRotation = b.xRotation;
        this.yRotation = b.yRotation;
        this.zRotation = b.zRotation;
        this.version = b.version;
    }
    /**
     * All final, so an instance cannot change once built.
     */
    private final int channel;
    private final float samplingFrequency;
    private final float dataFrequency;
    private final float xPosition, yPosition,
                        zPosition, xRotation,
                        yRotation, zRotation;
    private final String version;
}
