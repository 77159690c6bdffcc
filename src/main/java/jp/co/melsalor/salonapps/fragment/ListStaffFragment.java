package jp.co.melsalor.salonapps.fragment;

/** Staff list (type 14); its content is not in this app yet. */
public class ListStaffFragment extends BaseFragment {
}
