package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import jp.co.melsalor.salonapps.activity.BaseActivity;

/**
 * The function screens' fragments: their loads use the progress dialog of the BaseActivity they
 * are in.
 */
public class BaseFragment extends Fragment {

    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    /** Gives the fragment its arguments and returns it, for the newInstance factories. */
    protected static <T extends Fragment> T withArguments(T fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }
}
