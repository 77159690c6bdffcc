package jp.co.melsalor.salonapps.fragment;

/** News list (type 2); its content is not in this app yet. */
public class ListNewsFragment extends BaseFragment {
}
