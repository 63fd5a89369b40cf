package com.obsatro.welnenix.android.libIconAssets2;

public final class R {

  private R() {}
}
