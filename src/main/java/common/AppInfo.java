/*
 * Static pass-throughs to Play services' SafeParcelReader for decoding SafeParcelable objects
 * field by field. A reader starts with readObjectEnd to get the object's end offset. For each
 * field header it then calls the typed read or skipField, and it closes with ensureAtEnd on that
 * offset. None of the methods keeps state; the reader's exceptions reach the caller unchanged, and
 * checkSize throws the same exception type.
 */
package common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * The SafeParcel reads that MultiParcelCreator's gms kinds call, under the names and argument
 * order they use (header before parcel), forwarded to Play services' SafeParcelReader.
 */
public final class AppInfo {

    /**
     * Private so the class is used only through its static methods.
     */
    private AppInfo() {
    }

    public static int readObjectEnd(Parcel parcel) {
        // Returns the offset where the object's fields end; keep it for ensureAtEnd.
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void ensureAtEnd(int end, Parcel parcel) {
        // Rejects an object whose fields were not consumed exactly up to end.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void skipField(int header, Parcel parcel) {
        // Skips a field this reader does not handle, by the size in its header, so later fields
        // still line up.
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readSize(int header, Parcel parcel) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Refuses a field whose size is not the one its type takes. */
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            // For size 4 where 8 is expected the message reads Expected size 8 got 4 (0x4).
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int readInt(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static long readLong(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static float readFloat(int header, Parcel parcel) {
        return SafeParcelReader.readFloat(parcel, header);
    }

    public static Long readLongObject(int header, Parcel parcel) {
        return SafeParcelReader.readLongObject(parcel, header);
    }

    public static Float readFloatObject(int header, Parcel parcel) {
        return SafeParcelReader.readFloatObject(parcel, header);
    }

    public static String readString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle readBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static byte[] readByteArray(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static ArrayList<String> readList(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /**
     * These two take the parcel first, matching the reader's own order.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
