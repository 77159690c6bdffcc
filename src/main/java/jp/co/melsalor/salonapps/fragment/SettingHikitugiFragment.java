package jp.co.melsalor.salonapps.fragment;

/** Transfer setting (type 35); its content is not in this app yet. */
public class SettingHikitugiFragment extends BaseFragment {
}
