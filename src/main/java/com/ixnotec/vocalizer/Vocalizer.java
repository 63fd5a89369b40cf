/*
 * Screenless activity that, on creation, returns a native library path and a name to its caller,
 * then closes.
 */
package com.ixnotec.vocalizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.DebugFlags;

public class Vocalizer
  extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final boolean debug = DebugFlags.debugCheck;

    Intent data = new Intent();
    data.putExtra("nativelib", "/data/data/com.ixnotec.vocalizer/lib/libnttsvocalizer.so");
    data.putExtra("name", "Vocalizer");
    // The result must be set before finish() for the caller to receive it.
    setResult(RESULT_OK, data);
    finish();
  }
}
