/*
 * Holds the item id that Gson fills, and carries it across a Parcel as one int written by
 * writeToParcel and read back in createFromParcel.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A recommended shop item; FunctionActivity opens its detail by id. */
public class RecommendItem implements Parcelable {

    private int id;

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<RecommendItem> CREATOR = new Creator<RecommendItem>() {
        @Override
        public RecommendItem createFromParcel(Parcel source) {
            RecommendItem item = new RecommendItem();
            // The read order must match writeToParcel. Adding a field to only one side would
            // misread every value after it.
            item.id = source.readInt();
            return item;
        }

        @Override
        public RecommendItem[] newArray(int size) {
            return new RecommendItem[size];
        }
    };
}
