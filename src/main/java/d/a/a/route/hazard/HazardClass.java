/*
 * Fine-grained hazard classes: US classes 1 to 9 split into subdivisions, plus one EU water class,
 * each holding a minimum and a maximum.
 */
package d.a.a.route.hazard;

public enum HazardClass {
    US_CLASS_1_EXPLOSIVES(0, 0, 0),
    US_CLASS_2_FLAMMABLE_GASES(0, 0, 0),
    US_CLASS_2_NON_FLAMMABLE_GASES(0, 0, 0),
    US_CLASS_2_TOXIC_GASES(0, 0, 0),
    US_CLASS_3_FLAMMABLE_LIQUIDS(0, 0, 0),
    US_CLASS_4_FLAMMABLE_SOLIDS(0, 0, 0),
    US_CLASS_4_COMBUSTIBLE_SOLIDS(0, 0, 0),
    US_CLASS_4_DANGEROUS_WHEN_WET(0, 0, 0),
    US_CLASS_5_OXIDIZING_SUBSTANCES(0, 0, 0),
    US_CLASS_5_ORGANIC_PEROXIDES(0, 0, 0),
    US_CLASS_6_TOXIC_SUBSTANCES(0, 0, 0),
    US_CLASS_6_INFECTIOUS_SUBSTANCES(0, 0, 0),
    US_CLASS_7_RADIOACTIVE_MATERIALS(0, 0, 0),
    US_CLASS_8_CORROSIVES(0, 0, 0),
    US_CLASS_9_MISCELLANEOUS(0, 0, 0),
    EU_HARMFUL_TO_WATER(0, 0, 0);
    /**
     * Public and non-final, so any caller can change these values, and the change is seen by every
     * user of that constant.
     */
    public int maximum;
    public int minimum;

    /**
     * The id argument is not stored, and every constant passes zero for all three, so minimum and
     * maximum both start at 0.
     */
    private HazardClass(int id, int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }
}
