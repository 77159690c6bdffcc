/*
 * Has no fields, so its parcel is empty. writeToParcel writes nothing, and createFromParcel reads
 * nothing and returns a new instance.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A news article; FunctionActivity hands it to NewsDetailFragment. */
public class News implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News();
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
