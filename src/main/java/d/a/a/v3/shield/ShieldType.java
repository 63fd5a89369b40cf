package d.a.a.v3.shield;

/**
 * Shield style variants carried by the SHIELD_TYPE attribute.
 */
public enum ShieldType {
    NORMAL,
    USA,
    CANADA
}
