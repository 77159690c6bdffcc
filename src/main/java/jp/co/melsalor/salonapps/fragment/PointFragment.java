/*
 * Inflates fragment_point and makes its detail button push a new PointDetailFragment through the
 * host activity's addFragment.
 */
package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.activity.FunctionActivity;

/**
 * The point screen (type 12): its button opens the point detail.
 */
public class PointFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point, container, false);
        // The click casts the host to FunctionActivity. Inside any other activity, a tap would
        // throw ClassCastException.
        view.findViewById(R.id.pointDetailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FunctionActivity) getActivity()).addFragment(new PointDetailFragment());
            }
        });
        return view;
    }
}
