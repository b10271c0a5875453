/*
 * Rebuilds a b_2 from a parcel by walking field headers until end. Id 2 gives the string and id 3
 * a DataHolder, while other ids go to b_2.b with their header.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class l implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        DataHolder dataHolder = null;
        String str = null;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.b_2.g(parcel, readInt);
                    break;
                case 3:
                    // The nested value is read with DataHolder.CREATOR passed in. Without field 3
                    // the holder stays null, and b_2 receives it as the second constructor
                    // argument.
                    dataHolder = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, readInt, DataHolder.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, readInt);
                    break;
            }
        }
        com.google.android.gms.common.internal.safeparcel.b_2.p(parcel, end);
        return new b_2(str, dataHolder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new b_2[size];
    }
}
