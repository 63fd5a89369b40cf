package com.obsatro.welnenix.android.libWelneNix;

public final class R {

  private R() {}
}
