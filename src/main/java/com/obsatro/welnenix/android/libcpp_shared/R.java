package com.obsatro.welnenix.android.libcpp_shared;

public final class R {

  private R() {}
}
