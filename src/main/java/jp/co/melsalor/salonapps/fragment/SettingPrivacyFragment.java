/*
 * Takes the policy text as the "details" argument and shows it in a layout whose root view is a
 * TextView.
 */
package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.melsalor.salonapps.R;

/**
 * The privacy policy (type 27): shows its details text.
 */
public class SettingPrivacyFragment extends BaseFragment {

    public static SettingPrivacyFragment newInstance(String details) {
        Bundle args = new Bundle();
        args.putString("details", details);
        return withArguments(new SettingPrivacyFragment(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a TextView. A null details argument is shown
        // as empty text.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_setting_privacy, container, false);
        view.setText(getArguments().getString("details"));
        return view;
    }
}
