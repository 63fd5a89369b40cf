package app.vehicle.consumption;

    /**
     * One point on a consumption curve, pairing a speed with the consumption at that speed.
     */
    public final class SpeedConsumptionPoint {
        public short consumptionInWh;
        public short speedInKmh;

        public SpeedConsumptionPoint(short speedInKmh, short consumptionInWh) {
            this.speedInKmh = speedInKmh;
            this.consumptionInWh = consumptionInWh;
        }

        /**
         * Puts the speed in the upper 16 bits and the consumption in the lower 16 bits. For
         * example, 50 km/h and 120 Wh pack to 50*65536+120 = 3276920. A negative consumption
         * keeps only its lower 16 bits, so the speed bits stay intact.
         */
        public final int pack() {
            return (this.speedInKmh << 16) | (this.consumptionInWh & 0xFFFF);
        }

        public String toString() {
            return "ConstantSpeedConsumption(speedInKmh=" + this.speedInKmh + ", consumptionInWh=" + this.consumptionInWh + ")";
        }

        /**
         * Uses the same two fields as equals, so equal points always produce equal hashes.
         */
        public int hashCode() {
            return (this.speedInKmh * 31) + this.consumptionInWh;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpeedConsumptionPoint)) {
                return false;
            }
            SpeedConsumptionPoint speedConsumptionPoint = (SpeedConsumptionPoint) obj;
            return this.speedInKmh == speedConsumptionPoint.speedInKmh && this.consumptionInWh == speedConsumptionPoint.consumptionInWh;
        }
    }
