/*
 * Shows the crash toast from a separate thread, started by CrashHandler while the crashing thread
 * waits.
 */
package com.ixvono;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
  final CrashHandler handler;

  CrashToastThread(CrashHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    // A Toast needs a Looper on its thread, and loop() keeps this thread processing messages so
    // the toast can be shown.
    Looper.prepare();
    Toast.makeText(handler.application, "程序出错啦(>_<)", Toast.LENGTH_LONG).show();
    Looper.loop();
  }
}
