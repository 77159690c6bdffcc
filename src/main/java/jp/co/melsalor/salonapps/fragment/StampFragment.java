package jp.co.melsalor.salonapps.fragment;

/** Stamp card (type 10); its content is not in this app yet. */
public class StampFragment extends BaseFragment {
}
