/*
 * Empty subclass of d.f.a.c.i.j; s keeps instances of it as the values of its d_4 map.
 */
package d.f.a.c.h.g;

public final class p extends d.f.a.c.i.j {}
