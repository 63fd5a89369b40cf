/*
 * Empty subclass of d.f.a.c.i.m; s keeps instances of it as the values of its e map.
 */
package d.f.a.c.h.g;

public final class o extends d.f.a.c.i.m {}
