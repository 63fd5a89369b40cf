/*
 * Empty class declaring no fields, constructors or methods.
 */
package d.a.a.route.legacy;

public class ReservedSlotC {}
