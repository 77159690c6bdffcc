/*
 * Holds the shop id that Gson fills. It crosses a Parcel as one int, written in writeToParcel and
 * read back in the same position in createFromParcel.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A salon shop; FunctionActivity opens its access screen by id. */
public class Shop implements Parcelable {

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

    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel source) {
            Shop item = new Shop();
            item.id = source.readInt();
            return item;
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
