package jp.co.melsalor.salonapps.fragment;

/** The news list (FunctionActivity type 2): its content is not part of this app yet. */
public class ListNewsFragment extends BaseFragment {
}
