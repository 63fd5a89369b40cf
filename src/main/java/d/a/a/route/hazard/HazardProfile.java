/*
 * Groups the fine-grained HazardClass values into one profile per hazmat family and pairs each
 * profile with the matching HazmatClass of the vehicle profile task. Class 2 gathers three gas
 * subtypes, class 4 three solid subtypes, classes 5 and 6 two each, and every other profile holds
 * exactly one. Each profile also carries an enabled flag and a rank that start as false and 0 and
 * can be changed at run time.
 */
package d.a.a.route.hazard;

import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum HazardProfile {
    US_CLASS_1_EXPLOSIVES(0, 0, 0, HazmatClass.US_CLASS_1_EXPLOSIVES, false, new HazardClass[]{HazardClass.US_CLASS_1_EXPLOSIVES}),
    US_CLASS_2_GASES(0, 0, 0, HazmatClass.US_CLASS_2_GASES, false, new HazardClass[]{HazardClass.US_CLASS_2_FLAMMABLE_GASES, HazardClass.US_CLASS_2_NON_FLAMMABLE_GASES, HazardClass.US_CLASS_2_TOXIC_GASES}),
    US_CLASS_3_FLAMMABLE_LIQUIDS(0, 0, 0, HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS, false, new HazardClass[]{HazardClass.US_CLASS_3_FLAMMABLE_LIQUIDS}),
    US_CLASS_4_FLAMMABLE_SOLIDS(0, 0, 0, HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS, false, new HazardClass[]{HazardClass.US_CLASS_4_FLAMMABLE_SOLIDS, HazardClass.US_CLASS_4_COMBUSTIBLE_SOLIDS, HazardClass.US_CLASS_4_DANGEROUS_WHEN_WET}),
    US_CLASS_5_OXIDIZER(0, 0, 0, HazmatClass.US_CLASS_5_OXIDIZER, false, new HazardClass[]{HazardClass.US_CLASS_5_OXIDIZING_SUBSTANCES, HazardClass.US_CLASS_5_ORGANIC_PEROXIDES}),
    US_CLASS_6_POISON(0, 0, 0, HazmatClass.US_CLASS_6_POISON, false, new HazardClass[]{HazardClass.US_CLASS_6_TOXIC_SUBSTANCES, HazardClass.US_CLASS_6_INFECTIOUS_SUBSTANCES}),
    US_CLASS_7_RADIOACTIVE(0, 0, 0, HazmatClass.US_CLASS_7_RADIOACTIVE, false, new HazardClass[]{HazardClass.US_CLASS_7_RADIOACTIVE_MATERIALS}),
    US_CLASS_8_CORROSIVE(0, 0, 0, HazmatClass.US_CLASS_8_CORROSIVE, false, new HazardClass[]{HazardClass.US_CLASS_8_CORROSIVES}),
    US_CLASS_9_MISCELLANEOUS(0, 0, 0, HazmatClass.US_CLASS_9_MISCELLANEOUS, false, new HazardClass[]{HazardClass.US_CLASS_9_MISCELLANEOUS}),
    EU_HARM_WATER(0, 0, 0, HazmatClass.EU_HARM_WATER, false, new HazardClass[]{HazardClass.EU_HARMFUL_TO_WATER});

    /**
     * Mutable state on a shared constant: setting it on one profile affects every place that reads
     * that profile.
     */
    public boolean enabled;
    public final HazmatClass family;
    public int rank;
    /**
     * Subtypes in the order listed in the constant; the list cannot be changed, and add, remove or
     * set throw UnsupportedOperationException.
     */
    public final List<HazardClass> subtypes;

    /**
     * id and group are accepted but not kept; the varargs array becomes the subtypes list.
     */
    private HazardProfile(int id, int group, int rank, HazmatClass hazmatClass, boolean enabled, HazardClass... classesInProfile) {
        this.rank = rank;
        this.family = hazmatClass;
        this.enabled = enabled;
        this.subtypes = Collections.unmodifiableList(Arrays.asList(classesInProfile));
    }
}
