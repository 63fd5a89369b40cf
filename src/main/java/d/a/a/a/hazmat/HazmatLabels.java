/*
 * Static lookup tables from hazardous goods classes to Android resource ids. One table gives a
 * title string per vehicle-profile HazmatClass; two tables keyed by the finer HazardClass give a
 * theme attribute and a name string for each class. All three are built once when the class
 * initializes and cannot be changed afterwards through these fields.
 */
package d.a.a.a.hazmat;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;

import d.a.a.route.hazard.HazardClass;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HazmatLabels {

    /**
     * Ten entries, US classes 1 to 9 plus the EU water class; get returns null for any other
     * HazmatClass, and unboxing that null into an int throws NullPointerException.
     */
    public static final Map<HazmatClass, Integer> titlesByHazmatClass;
    /**
     * Values are theme attribute ids, not direct resource ids, so they need a theme lookup to
     * yield a value; the sixteen keys match those of titlesByHazmatType.
     */
    public static final Map<HazardClass, Integer> attributesByHazmatType;
    /**
     * String ids for the same sixteen HazardClass keys; US classes 2, 4, 5 and 6 each split into
     * several entries here, where titlesByHazmatClass has one per class.
     */
    public static final Map<HazardClass, Integer> titlesByHazmatType;

    static {
        // A HazmatClass constant with no entry here gets null from titlesByHazmatClass.
        final Map<HazmatClass, Integer> hazmatClassMap = new HashMap<>();
        hazmatClassMap.put(HazmatClass.US_CLASS_1_EXPLOSIVES, R.string.navui_hazmat_us_class1_explosives_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_2_GASES, R.string.navui_hazmat_us_class2_gases_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS, R.string.navui_hazmat_us_class3_liquids_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS, R.string.navui_hazmat_us_class4_solids_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_5_OXIDIZER, R.string.navui_hazmat_us_class5_oxidizers_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_6_POISON, R.string.navui_hazmat_us_class6_toxics_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_7_RADIOACTIVE, R.string.navui_hazmat_us_class7_radioactive_materials_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_8_CORROSIVE, R.string.navui_hazmat_us_class8_corrosives_title);
        hazmatClassMap.put(HazmatClass.US_CLASS_9_MISCELLANEOUS, R.string.navui_hazmat_us_class9_miscellaneous_title);
        // The EU class is keyed EU_HARM_WATER here but EU_HARMFUL_TO_WATER in the HazardClass
        // tables, since the two enums name it differently.
        hazmatClassMap.put(HazmatClass.EU_HARM_WATER, R.string.navui_hazmat_goods_harmful_to_water_title);
        // Make it immutable
        titlesByHazmatClass = Collections.unmodifiableMap(hazmatClassMap);

        // Adding a HazardClass means adding it here and in hazmatTypeMap below, keeping both
        // tables on the same key set.
        final Map<HazardClass, Integer> hazardClassMap = new HashMap<>();
        hazardClassMap.put(HazardClass.US_CLASS_1_EXPLOSIVES, R.attr.navui_hazmatUsClass1Explosives);
        hazardClassMap.put(HazardClass.US_CLASS_2_FLAMMABLE_GASES, R.attr.navui_hazmatUsClass2FlammableGases);
        hazardClassMap.put(HazardClass.US_CLASS_2_NON_FLAMMABLE_GASES, R.attr.navui_hazmatUsClass2NonFlammableGases);
        hazardClassMap.put(HazardClass.US_CLASS_2_TOXIC_GASES, R.attr.navui_hazmatUsClass2ToxicGases);
        hazardClassMap.put(HazardClass.US_CLASS_3_FLAMMABLE_LIQUIDS, R.attr.navui_hazmatUsClass3FlammableLiquids);
        hazardClassMap.put(HazardClass.US_CLASS_4_FLAMMABLE_SOLIDS, R.attr.navui_hazmatUsClass4FlammableSolids);
        hazardClassMap.put(HazardClass.US_CLASS_4_COMBUSTIBLE_SOLIDS, R.attr.navui_hazmatUsClass4CombustibleSolids);
        hazardClassMap.put(HazardClass.US_CLASS_4_DANGEROUS_WHEN_WET, R.attr.navui_hazmatUsClass4DangerousWhenWet);
        hazardClassMap.put(HazardClass.US_CLASS_5_OXIDIZING_SUBSTANCES, R.attr.navui_hazmatUsClass5OxidisingSubstances);
        hazardClassMap.put(HazardClass.US_CLASS_5_ORGANIC_PEROXIDES, R.attr.navui_hazmatUsClass5OrganicPeroxides);
        hazardClassMap.put(HazardClass.US_CLASS_6_TOXIC_SUBSTANCES, R.attr.navui_hazmatUsClass6ToxicSubstances);
        hazardClassMap.put(HazardClass.US_CLASS_6_INFECTIOUS_SUBSTANCES, R.attr.navui_hazmatUsClass6InfectiousSubstances);
        hazardClassMap.put(HazardClass.US_CLASS_7_RADIOACTIVE_MATERIALS, R.attr.navui_hazmatUsClass7Radioactive);
        hazardClassMap.put(HazardClass.US_CLASS_8_CORROSIVES, R.attr.navui_hazmatUsClass8Corrosives);
        hazardClassMap.put(HazardClass.US_CLASS_9_MISCELLANEOUS, R.attr.navui_hazmatUsClass9Miscellaneous);
        hazardClassMap.put(HazardClass.EU_HARMFUL_TO_WATER, R.attr.navui_hazmatEuHarmfulToWater);
        // Make it immutable
        attributesByHazmatType = Collections.unmodifiableMap(hazardClassMap);

        // Same keys in the same order as the attribute table above, one name string per class.
        final Map<HazardClass, Integer> hazmatTypeMap = new HashMap<>();
        hazmatTypeMap.put(HazardClass.US_CLASS_1_EXPLOSIVES, R.string.navui_hazmat_us_class1_explosives);
        hazmatTypeMap.put(HazardClass.US_CLASS_2_FLAMMABLE_GASES, R.string.navui_hazmat_us_class2_flammable_gases);
        hazmatTypeMap.put(HazardClass.US_CLASS_2_NON_FLAMMABLE_GASES, R.string.navui_hazmat_us_class2_non_flammable_gases);
        hazmatTypeMap.put(HazardClass.US_CLASS_2_TOXIC_GASES, R.string.navui_hazmat_us_class2_toxic_gases);
        hazmatTypeMap.put(HazardClass.US_CLASS_3_FLAMMABLE_LIQUIDS, R.string.navui_hazmat_us_class3_flammable_liquids);
        hazmatTypeMap.put(HazardClass.US_CLASS_4_FLAMMABLE_SOLIDS, R.string.navui_hazmat_us_class4_flammable_solids);
        hazmatTypeMap.put(HazardClass.US_CLASS_4_COMBUSTIBLE_SOLIDS, R.string.navui_hazmat_us_class4_combustible_solids);
        hazmatTypeMap.put(HazardClass.US_CLASS_4_DANGEROUS_WHEN_WET, R.string.navui_hazmat_us_class4_dangerous_when_wet_solids);
        hazmatTypeMap.put(HazardClass.US_CLASS_5_OXIDIZING_SUBSTANCES, R.string.navui_hazmat_us_class5_oxidizing_substances);
        hazmatTypeMap.put(HazardClass.US_CLASS_5_ORGANIC_PEROXIDES, R.string.navui_hazmat_us_class5_organic_peroxides);
        hazmatTypeMap.put(HazardClass.US_CLASS_6_TOXIC_SUBSTANCES, R.string.navui_hazmat_us_class6_toxic_substances);
        hazmatTypeMap.put(HazardClass.US_CLASS_6_INFECTIOUS_SUBSTANCES, R.string.navui_hazmat_us_class6_infectious_substances);
        hazmatTypeMap.put(HazardClass.US_CLASS_7_RADIOACTIVE_MATERIALS, R.string.navui_hazmat_us_class7_radioactive_materials);
        hazmatTypeMap.put(HazardClass.US_CLASS_8_CORROSIVES, R.string.navui_hazmat_us_class8_corrosives);
        hazmatTypeMap.put(HazardClass.US_CLASS_9_MISCELLANEOUS, R.string.navui_hazmat_us_class9_miscellaneous);
        hazmatTypeMap.put(HazardClass.EU_HARMFUL_TO_WATER, R.string.navui_hazmat_harmful_to_water);
        // Make it immutable
        titlesByHazmatType = Collections.unmodifiableMap(hazmatTypeMap);
    }
}
