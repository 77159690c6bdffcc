package jp.co.melsalor.salonapps.fragment;

/** Members' page (type 8); its content is not in this app yet. */
public class MembersFragment extends BaseFragment {
}
