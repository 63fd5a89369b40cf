package d.f.a.c.h.g;

public final class r extends d.f.a.c.i.p {
    public final d.f.a.c.f.l.k.j<d.f.a.c.i.f> b;

    public r(d.f.a.c.f.l.k.j<d.f.a.c.i.f> listenerHolder) {
        this.b = listenerHolder;
    }
}
