/*
 * Carries the parameters of a health data query across Binder.
 * HealthDataManager.Stub.Proxy2.queryHealthData writes it with writeToParcel, and the receiving
 * side rebuilds it through CREATOR and the Parcel constructor. Both must keep the same field
 * order, or every later field is read from the wrong position.
 */
package health.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HealthDataRequest implements Parcelable {
    /**
     * pageNo and sortOrder default to -1, the other numbers to 0, and the lists and packageName to
     * null. writeToParcel unboxes every Integer and Long, so none of them may be null.
     */
    public Integer subscribeType = 0;
    public List<Integer> dataTypes = null;
    public Long startTime = 0L;
    public Long endTime = 0L;
    public String packageName = null;
    public List<String> scopes = null;
    public Integer pageSize = 0;
    public Integer pageNo = -1;
    public Integer sortOrder = -1;

    public HealthDataRequest() {
    }

    public HealthDataRequest(Parcel parcel) {
        this.subscribeType = Integer.valueOf(parcel.readInt());
        readDataTypes(parcel);
        this.startTime = Long.valueOf(parcel.readLong());
        this.endTime = Long.valueOf(parcel.readLong());
        this.packageName = parcel.readString();
        this.scopes = parcel.createStringArrayList();
        this.pageSize = Integer.valueOf(parcel.readInt());
        this.pageNo = Integer.valueOf(parcel.readInt());
        this.sortOrder = Integer.valueOf(parcel.readInt());
    }

    public static final Creator<HealthDataRequest> CREATOR = new Creator<HealthDataRequest>() {

        @Override // android.os.Parcelable.Creator
        public HealthDataRequest createFromParcel(Parcel parcel) {
            return new HealthDataRequest(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HealthDataRequest[] newArray(int i) {
            return new HealthDataRequest[i];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.subscribeType.intValue());
        List<Integer> list = this.dataTypes;
        // A null or empty list is written as a null int array, which readDataTypes leaves as null,
        // so an empty list arrives as null. For example, [3, 7] travels as int[]{3, 7} and comes
        // back as a two-element list.
        if (list == null || list.isEmpty()) {
            parcel.writeIntArray(null);
        } else {
            int[] values = new int[this.dataTypes.size()];
            for (int index = 0; index < this.dataTypes.size(); index++) {
                values[index] = this.dataTypes.get(index).intValue();
            }
            parcel.writeIntArray(values);
        }
        parcel.writeLong(this.startTime.longValue());
        parcel.writeLong(this.endTime.longValue());
        parcel.writeString(this.packageName);
        parcel.writeStringList(this.scopes);
        parcel.writeInt(this.pageSize.intValue());
        parcel.writeInt(this.pageNo.intValue());
        parcel.writeInt(this.sortOrder.intValue());
    }

    /**
     * Copies the int array into a new ArrayList of boxed values; a null array leaves dataTypes at
     * its current value.
     */
    public final void readDataTypes(Parcel parcel) {
        int[] values = parcel.createIntArray();
        if (values != null) {
            this.dataTypes = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                this.dataTypes.add(Integer.valueOf(values[i]));
            }
        }
    }
}
