package com.telsarel.util;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread and onPostExecute on it, once execute() is called.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
