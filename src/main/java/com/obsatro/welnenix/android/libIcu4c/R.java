package com.obsatro.welnenix.android.libIcu4c;

public final class R {

  private R() {}
}
