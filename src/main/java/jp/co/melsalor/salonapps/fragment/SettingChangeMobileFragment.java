/*
 * Inflates fragment_setting_change_mobile and makes its button start ChangeMobileActivity as a
 * separate screen. It is started without a request code, so no result comes back to this fragment.
 */
package jp.co.melsalor.salonapps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.activity.ChangeMobileActivity;

/**
 * The change-mobile setting (type 25): its button opens the device transfer.
 */
public class SettingChangeMobileFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_change_mobile, container, false);
        view.findViewById(R.id.changeMobileButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own startActivity needs it to be attached, because getActivity()
                // supplies the Context for the Intent.
                startActivity(new Intent(getActivity(), ChangeMobileActivity.class));
            }
        });
        return view;
    }
}
