/*
 * Builds parcels by hand and checks that the creators g, f, k and l read them back into objects. A
 * field header holds the id in its low 16 bits. When the high half is 0xffff, the body's length
 * follows in the next int; otherwise the high half is the length itself. The tests cover skipping
 * unknown ids, empty objects, repeated fields, overrunning lengths and a nested DataHolder. All
 * tests share one parcel, and object() rewinds it so the creator reads from the start.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatorsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own empty parcel.
     */
    private final Parcel parcel = Parcel.obtain();

    /** Writes a header (size in the next int) and the body, then fills in the size. */
    private void write(int id, Consumer<Parcel> body) {
        // The 0xffff high half marks a length stored in the following int, which is written as 0
        // for now and filled in afterwards.
        parcel.writeInt(0xffff0000 | id);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        body.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // Backfills the body's byte count; for a writeLong body the count is 8. The position then
        // returns to the end, so later writes append.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private Parcel object(Consumer<Parcel> fields) {
        // 0x4f45 is the id of the outer object; its body holds the fields.
        write(0x4f45, fields);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void readsFieldsAndSkipsUnknownOnes() {
        a_2 value = (a_2) new g().createFromParcel(object(p -> {
            write(2, q -> q.writeString("name"));
            // The creator is not expected to read id 7, so it must skip the field by its stored
            // length of 8 bytes.
            write(7, q -> q.writeLong(99L));
            write(3, q -> q.writeByteArray(new byte[]{1, 2, 3}));
            // A header with a length in its high half and no length int: 4 bytes for id 4,
            // followed by the int 42.
            p.writeInt(4 << 16 | 4);
            p.writeInt(42);
        }));
        assertEquals("name", value.a);
        assertArrayEquals(new byte[]{1, 2, 3}, value.b);
        assertEquals(42, value.c);
        // Reading must stop exactly at the end of the data, which shows every field was consumed
        // or skipped by its length.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void emptyObjectKeepsNullAndZero() {
        a_2 value = (a_2) new g().createFromParcel(object(p -> { }));
        assertNull(value.a);
        assertNull(value.b);
        assertEquals(0, value.c);
        parcel.setDataPosition(0);
        // The same empty object, read again through f, is expected to leave e's a as null as well.
        assertNull(((e) new f().createFromParcel(parcel)).a);
    }

    @Test
    public void lastStringFieldWins() {
        object(p -> {
            write(2, q -> q.writeString("first"));
            write(5, q -> q.writeInt(1));
            write(2, q -> q.writeString("last"));
        });
        assertEquals("last", ((e) new f().createFromParcel(parcel)).a);
        parcel.setDataPosition(0);
        // In both f and k, a later id 2 replaces an earlier one, and the id 5 field between them
        // does not interfere.
        assertEquals("last", ((j) new k().createFromParcel(parcel)).a);
    }

    @Test
    public void fieldsOverrunningTheObjectThrow() {
        // The object claims only 8 bytes while its string field runs past them, which the creator
        // is expected to reject with IllegalStateException.
        parcel.writeInt(8 << 16 | 0x4f45);
        write(2, q -> q.writeString("too long for eight bytes"));
        parcel.setDataPosition(0);
        assertThrows(IllegalStateException.class, () -> new f().createFromParcel(parcel));
    }

    @Test
    public void rebuildsItsDataHolder() {
        Bundle values = new Bundle();
        values.putString("title", "Kitty");
        b_2 value = (b_2) new l().createFromParcel(object(p -> {
            // The DataHolder writes its own bytes as the body of field 3, and the length backfill
            // wraps them like any other field.
            write(3, q -> new DataHolder(values).writeToParcel(q, 0));
            write(2, q -> q.writeString("holder"));
        }));
        assertEquals("holder", value.a);
        assertEquals("Kitty", value.b.values.getString("title"));
    }
}
