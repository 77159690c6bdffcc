package jp.co.melsalor.salonapps.fragment;

/** The staff list (FunctionActivity type 14): its content is not part of this app yet. */
public class ListStaffFragment extends BaseFragment {
}
