package jp.co.melsalor.salonapps.fragment;

/** The transfer setting (FunctionActivity type 35): its content is not part of this app yet. */
public class SettingHikitugiFragment extends BaseFragment {
}
