package com.obsatro.welnenix.android.libFrameworkProtobufCommsMemChannel;

public final class R {

  private R() {}
}
