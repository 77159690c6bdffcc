/*
 * Has no fields, so its parcel carries nothing. writeToParcel writes nothing, and createFromParcel
 * returns a new instance without reading from the Parcel.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A recommended menu; FunctionActivity hands it to RecommendMenuDetailFragment. */
public class RecommendMenu implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RecommendMenu> CREATOR = new Creator<RecommendMenu>() {
        @Override
        public RecommendMenu createFromParcel(Parcel source) {
            return new RecommendMenu();
        }

        @Override
        public RecommendMenu[] newArray(int size) {
            return new RecommendMenu[size];
        }
    };
}
