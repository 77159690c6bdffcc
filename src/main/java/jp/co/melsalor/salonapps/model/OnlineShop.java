/*
 * Holds the online_shop_type number that Gson fills, and carries it across a Parcel as a single
 * int.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The online shop; only type 0 has a screen here. */
public class OnlineShop implements Parcelable {

    private int online_shop_type;

    public int getOnline_shop_type() {
        return online_shop_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(online_shop_type);
    }

    public static final Creator<OnlineShop> CREATOR = new Creator<OnlineShop>() {
        @Override
        public OnlineShop createFromParcel(Parcel source) {
            OnlineShop item = new OnlineShop();
            // Reads back the one int that writeToParcel wrote. Any added field must be written and
            // read in the same order, or the values shift.
            item.online_shop_type = source.readInt();
            return item;
        }

        @Override
        public OnlineShop[] newArray(int size) {
            return new OnlineShop[size];
        }
    };
}
