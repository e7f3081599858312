/*
 * Installed as an uncaught exception handler, it starts a toast thread, writes a crash report,
 * waits, then logs out and exits. The report holds device, network and screen info followed by the
 * stack traces. A null throwable skips the toast and the report, but the process still exits.
 */
package com.ixvono;

import java.io.PrintWriter;
import java.io.StringWriter;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
  final IxvonoApplication application;

  CrashHandler(IxvonoApplication application) {
    this.application = application;
  }

  /**
   * Prints the throwable and then each cause in turn into one string; for an A caused by B, A's
   * trace is written and then B's trace is appended after it.
   */
  private static String stackTraceToString(Throwable throwable) {
    StringWriter buffer = new StringWriter();
    PrintWriter printer = new PrintWriter(buffer);
    do {
      throwable.printStackTrace(printer);
      throwable = throwable.getCause();
    } while (throwable != null);
    // Closing the PrintWriter flushes its output into the StringWriter before the buffer is read.
    printer.close();
    return buffer.toString();
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable throwable) {
    if (throwable != null) {
      // The toast runs on its own thread because this handler's thread stops at the sleep and the
      // exit below.
      new CrashToastThread(this).start();
      String newLine = System.getProperty("line.separator");
      // The report starts with a line separator, and each info block is followed by another one,
      // so the stack trace begins on a new line.
      String report = new StringBuilder(newLine)
          .append(IxvonoApplication.getDeviceInfo().toString()).append(newLine)
          .append(application.getNetworkInfo().toString()).append(newLine)
          .append(application.getScreenInfo().toString()).toString();
      String stackTrace = stackTraceToString(throwable);
      report = new StringBuilder(report).append(stackTrace).toString();
      IxvonoApplication.saveCrashLog(report);
    }

    // Give the toast time to show before the application exits
    try {
      Thread.sleep(2000L);
    } catch (InterruptedException ignored) {
    }

    application.logoutAndExit();
  }
}
