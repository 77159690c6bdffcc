package jp.co.melsalor.salonapps.fragment;

/** Terms of use (type 26); its content is not in this app yet. */
public class SettingAgreementFragment extends BaseFragment {
}
