/*
 * Carries a code and a message string that HealthDataManager.Stub.Proxy2.reportResult parcels and
 * sends to the service; the Parcel constructor reads them back in the same order, code then
 * message.
 */
package health.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthResult implements Parcelable {
    public Integer code = 0;
    public String message = null;

    public HealthResult() {
    }

    public HealthResult(Parcel parcel) {
        this.code = Integer.valueOf(parcel.readInt());
        this.message = parcel.readString();
    }

    public static final Creator<HealthResult> CREATOR = new Creator<HealthResult>() {

        @Override // android.os.Parcelable.Creator
        public HealthResult createFromParcel(Parcel parcel) {
            return new HealthResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HealthResult[] newArray(int i) {
            return new HealthResult[i];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // code is unboxed and must be non-null, while message may be null because writeString
        // accepts it.
        parcel.writeInt(this.code.intValue());
        parcel.writeString(this.message);
    }
}
