/*
 * Common base for background signature file tasks that report no progress.
 */
package com.evtania.app.signaturepad.io;

import android.os.AsyncTask;

public abstract class IOWorker<P, R> extends AsyncTask<P, Void, R> {
}
