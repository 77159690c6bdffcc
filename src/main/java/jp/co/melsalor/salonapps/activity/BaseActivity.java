package jp.co.melsalor.salonapps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's screens: a progress dialog shared by their loads, and the app's one preferences file,
 * where member_no (String) and cardNb (long) live.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String PREFERENCES_NAME = "salonapps";

    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (isShowingDialog()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowingDialog() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
