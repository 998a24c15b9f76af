package app.editor;

import android.os.AsyncTask;

/** The app's background work: AsyncTask's shape, doInBackground off the main thread and onPostExecute on it. */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
