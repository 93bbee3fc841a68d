/*
 * Holds what the service sends back through HealthDataCallback.onResponse and
 * HealthDataRealTimeListener: a status code, a data string, and three more numbers. The real-time
 * listener parses the data string as JSON when code is 1. Instances are only built from a Parcel,
 * reading the fields in the order writeToParcel writes them.
 */
package health.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthDataResponse implements Parcelable {
    public Integer code = 0;
    public String data = null;
    public Integer extra = 0;
    public Integer version = 1;
    public Integer flags = 0;

    public HealthDataResponse(Parcel parcel) {
        this.code = Integer.valueOf(parcel.readInt());
        this.data = parcel.readString();
        // writeValue and readValue record the type, so a null extra survives the trip, whereas
        // code, version and flags are unboxed on write and must not be null.
        this.extra = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.version = Integer.valueOf(parcel.readInt());
        this.flags = Integer.valueOf(parcel.readInt());
    }

    public static final Creator<HealthDataResponse> CREATOR = new Creator<HealthDataResponse>() {

        @Override // android.os.Parcelable.Creator
        public HealthDataResponse createFromParcel(Parcel parcel) {
            return new HealthDataResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HealthDataResponse[] newArray(int i) {
            return new HealthDataResponse[i];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code.intValue());
        parcel.writeString(this.data);
        parcel.writeValue(this.extra);
        parcel.writeInt(this.version.intValue());
        parcel.writeInt(this.flags.intValue());
    }
}
