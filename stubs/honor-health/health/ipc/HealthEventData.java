// Stand-in for the Honor Health Kit SDK's binder message (health.ipc.HealthEventData, not served): a goal
// event sent by the health service, written as subscribeType, dataType, targetValue, data.
package health.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthEventData implements Parcelable {
    public Integer subscribeType = 0;
    public Integer dataType = 0;
    public Double targetValue = 0.0d;
    public String data;

    public HealthEventData(Integer subscribeType, Integer dataType, Double targetValue, String data) {
        this.subscribeType = subscribeType;
        this.dataType = dataType;
        this.targetValue = targetValue;
        this.data = data;
    }

    HealthEventData(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readDouble(), parcel.readString());
    }

    public static final Creator<HealthEventData> CREATOR = new Creator<HealthEventData>() {
        @Override
        public HealthEventData createFromParcel(Parcel parcel) {
            return new HealthEventData(parcel);
        }

        @Override
        public HealthEventData[] newArray(int i) {
            return new HealthEventData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(subscribeType);
        parcel.writeInt(dataType);
        parcel.writeDouble(targetValue);
        parcel.writeString(data);
    }
}
