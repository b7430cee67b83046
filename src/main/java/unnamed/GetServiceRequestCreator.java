/*
 * Rebuilds a GetServiceRequest from a parcel in the header-per-field layout read by
 * SafeParcelReader. createFromParcel gets a bound from SafeParcelReader.a, then reads one header
 * int at a time until dataPosition reaches that bound, storing each field by its id into a local.
 * Fields that never appear keep null, 0 or false. After the loop SafeParcelReader.j is given the
 * same bound, and the constructor receives the locals. newArray gives typed arrays of the
 * requested size.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        String field4 = null;
        IBinder iBinder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] firstFeatures = null;
        Feature[] secondFeatures = null;
        String field15 = null;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        boolean field12 = false;
        int field13 = 0;
        boolean field14 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header pick the field id, while the whole header goes to
            // the reader call. A header whose low half is 5 lands in case 5 whatever its upper
            // half holds.
            switch (65535 & readInt) {
                case 1:
                    field1 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 2:
                    field2 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 3:
                    field3 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 4:
                    field4 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 5:
                    iBinder = SafeParcelReader.p(parcel, readInt);
                    continue;
                case 6:
                    scopes = SafeParcelReader.b(parcel, readInt, Scope.CREATOR);
                    continue;
                case 7:
                    bundle = SafeParcelReader.c(parcel, readInt);
                    continue;
                case 8:
                    account = (Account) SafeParcelReader.a(parcel, readInt, Account.CREATOR);
                    continue;
                case 10:
                    firstFeatures = SafeParcelReader.b(parcel, readInt, Feature.CREATOR);
                    continue;
                case 11:
                    secondFeatures = SafeParcelReader.b(parcel, readInt, Feature.CREATOR);
                    continue;
                case 12:
                    field12 = SafeParcelReader.k(parcel, readInt);
                    continue;
                case 13:
                    field13 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 14:
                    field14 = SafeParcelReader.k(parcel, readInt);
                    continue;
                case 15:
                    field15 = SafeParcelReader.g(parcel, readInt);
                    continue;
                // Ids with no case, including 9 and anything above 15, are passed to
                // SafeParcelReader.t. The loop then moves on, so an unrecognised field does not
                // end the read.
                default:
                    SafeParcelReader.t(parcel, readInt);
                    continue;
            }
        }
        SafeParcelReader.j(parcel, end);
        // Arguments follow ids 1 to 8 and then 10 to 15; the switch has no id 9.
        return new GetServiceRequest(field1, field2, field3, field4, iBinder, scopes, bundle, account, firstFeatures, secondFeatures, field12, field13, field14, field15);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
