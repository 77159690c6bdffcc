/*
 * Serves as an outer holder for the nested Privacy type. Privacy's details string crosses a Parcel
 * through writeString and readString.
 */
package jp.co.melsalor.salonapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo {

    /** The privacy policy; FunctionActivity shows its details. */
    public static class Privacy implements Parcelable {

        private String details;

        public String getDetails() {
            return details;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString returns it again, so a policy without
            // details comes back as null. SettingPrivacyFragment then shows that as empty text.
            dest.writeString(details);
        }

        public static final Creator<Privacy> CREATOR = new Creator<Privacy>() {
            @Override
            public Privacy createFromParcel(Parcel source) {
                Privacy privacy = new Privacy();
                privacy.details = source.readString();
                return privacy;
            }

            @Override
            public Privacy[] newArray(int size) {
                return new Privacy[size];
            }
        };
    }
}
