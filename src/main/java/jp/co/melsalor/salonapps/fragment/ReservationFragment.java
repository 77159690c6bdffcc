package jp.co.melsalor.salonapps.fragment;

/** Reservation (type 9); its content is not in this app yet. */
public class ReservationFragment extends BaseFragment {
}
