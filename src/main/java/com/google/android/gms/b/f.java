/*
 * Rebuilds an e from a parcel by reading field headers one at a time until the data position
 * reaches end. Only field id 2 is kept, as the string passed to the e constructor.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class f implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        while (true) {
            if (parcel.dataPosition() >= end) {
                com.google.android.gms.common.internal.safeparcel.b_2.p(parcel, end);
                return new e(str);
            }
            // For a header of 0x00040002 the masked id is 2, so the string is read. A repeated id
            // 2 overwrites the earlier value, and if none appears, str stays null.
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.b_2.g(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, readInt);
                    break;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new e[size];
    }
}
