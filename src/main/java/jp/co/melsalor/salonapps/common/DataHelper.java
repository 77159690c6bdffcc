package jp.co.melsalor.salonapps.common;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a CallBack: start() on the UI thread, doWork() on a background thread, then end() on the
 * UI thread.
 */
public class DataHelper extends AsyncTask<Void, Void, Void> {

    private CallBack mCallBack;

    public DataHelper(Context context, CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        mCallBack.start();
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallBack.doWork();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mCallBack.end();
    }
}
