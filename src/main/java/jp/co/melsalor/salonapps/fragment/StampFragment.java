package jp.co.melsalor.salonapps.fragment;

/** The stamp card (FunctionActivity type 10): its content is not part of this app yet. */
public class StampFragment extends BaseFragment {
}
