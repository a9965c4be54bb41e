/*
 * Describes a golf course by its name, its ordered holes, its tees and their summed par, and can
 * be sent in a Parcel or serialized. setHoles keeps holeCount and totalPar in step with the hole
 * list.
 */
package com.ixrilia.golfcount.clases.game;

import app.parcel.MultiParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Field implements Parcelable, Serializable {

    public static final  Parcelable.Creator<Field> CREATOR = new MultiParcelCreator(14);
    public String name;
    public int holeCount;
    public ArrayList<Hole> holes;
    public ArrayList<Tee> tees;
    public int totalPar;

    @SuppressWarnings("SameParameterValue")
    public Field(String name) {
        this.name = name;
    }

    public Field() {
    }

    public final Hole getHole(int which) {
        // which is a zero-based list index, and the holes must have been set first.
        return holes.get(which);
    }

    public final void setHoles(ArrayList<Hole> holes) {
        this.holes = holes;
        holeCount = holes.size();
        for (Hole hole : holes) {
            // Each par is added onto the current totalPar; for example, 18 holes of par 4 add 72.
            totalPar += hole.par;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest,int flags) {
        // This order fixes the parcel layout, and a reader must take the values back in the same
        // sequence.
        dest.writeString(name);
        dest.writeInt(holeCount);
        dest.writeTypedList(holes);
        dest.writeTypedList(tees);
        dest.writeInt(totalPar);
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("\nNombre de Campo ").append(name);
        s.append("\nNumero de Hoyos ").append(holeCount);
        s.append("\nHoyos");
        if (holes != null) for (Hole x:holes) {
            s.append(x.toString());
        }
        s.append("\nTees");
        if (tees != null) for (Tee x:tees) {
            s.append(x.toString());
        }
        return s.toString();
    }
}
