package d.f.a.c.h.g;

/**
 * Empty implementation with no members of its own.
 */
public final class u0 implements d.f.a.c.i.a {}
