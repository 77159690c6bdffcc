package jp.co.melsalor.salonapps.fragment;

/** The members' page (FunctionActivity type 8): its content is not part of this app yet. */
public class MembersFragment extends BaseFragment {
}
