/*
 * Holds only the id that Gson fills from the server's JSON. It can travel as Parcelable in
 * fragment arguments, or as Serializable inside HairCatalog's Serializable categories.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A menu or hair category, as the server sends it (Gson). */
public class Category implements Parcelable, java.io.Serializable {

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
        // writeToParcel and createFromParcel must handle the same fields in the same order. A new
        // field has to be added to both, or later reads will be misaligned.
        dest.writeInt(id);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            Category item = new Category();
            item.id = source.readInt();
            return item;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
