/*
 * Describes a goal subscription by its subscription type, data type and target value, which
 * HealthDataManager.Stub.Proxy2.subscribeMessage parcels and sends. The Parcel constructor reads
 * the three values back in the order writeToParcel wrote them.
 */
package health.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthMessage implements Parcelable {
    public Integer subscribeType = 0;
    public Integer dataType = 0;
    public Double targetValue = Double.valueOf(0.0d);

    /**
     * Stores the three values without a null check, and writeToParcel unboxes each one, so a null
     * passed here fails only when the message is parcelled.
     */
    public HealthMessage(Integer subscribeType, Integer dataType, Double targetValue) {
        this.subscribeType = subscribeType;
        this.dataType = dataType;
        this.targetValue = targetValue;
    }

    public HealthMessage(Parcel parcel) {
        this.subscribeType = Integer.valueOf(parcel.readInt());
        this.dataType = Integer.valueOf(parcel.readInt());
        this.targetValue = Double.valueOf(parcel.readDouble());
    }

    public static final Creator<HealthMessage> CREATOR = new Creator<HealthMessage>() {

        @Override // android.os.Parcelable.Creator
        public HealthMessage createFromParcel(Parcel parcel) {
            return new HealthMessage(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HealthMessage[] newArray(int i) {
            return new HealthMessage[i];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.subscribeType.intValue());
        parcel.writeInt(this.dataType.intValue());
        parcel.writeDouble(this.targetValue.doubleValue());
    }

    @Override
    public String toString() {
        // For the values 1, 2 and 3000.0 this returns HealthMessage{subscribeType=1, dataType=2,
        // targetValue=3000.0}.
        return "HealthMessage{subscribeType=" + this.subscribeType + ", dataType=" + this.dataType + ", targetValue=" + this.targetValue + '}';
    }
}
