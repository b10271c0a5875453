/*
 * Rebuilds an a_2 from a parcel by walking field headers until end. Id 2 supplies the string, id 3
 * the byte array and id 4 the int, and every other id goes to b_2.b with its header. A field that
 * never appears keeps its default of null, null or 0. The three values reach the constructor in
 * the order string, bytes, int, whatever order the ids arrive in.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class g implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] bytes = null;
        String str = null;
        int i = 0;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.b_2.g(parcel, readInt);
                    break;
                case 3:
                    bytes = com.google.android.gms.common.internal.safeparcel.b_2.j(parcel, readInt);
                    break;
                case 4:
                    i = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, readInt);
                    break;
            }
        }
        com.google.android.gms.common.internal.safeparcel.b_2.p(parcel, end);
        return new a_2(str, bytes, i);
    }

    @Override
    public final Object[] newArray(int size) {
        return new a_2[size];
    }
}
