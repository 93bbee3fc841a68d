// Stand-in for a vendor push SDK's binder message (push.ipc.PushData, not served): a push request or
// response, its type and JSON body.
package push.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class PushData implements Parcelable {
    public String type;
    public String body;

    public PushData(String type, String body) {
        this.type = type;
        this.body = body;
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel parcel) {
            return new PushData(parcel.readString(), parcel.readString());
        }

        @Override
        public PushData[] newArray(int i) {
            return new PushData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeString(body);
    }
}
