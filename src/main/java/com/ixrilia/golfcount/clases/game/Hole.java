/*
 * Holds one hole's number, two handicap rankings, par, coordinates and the distance from each of
 * eleven tees, and can be sent in a Parcel or serialized. Match uses number minus one as an index
 * into 18-slot score arrays. It uses handicap1 or handicap2 as the rank when it hands out extra
 * strokes.
 */
package com.ixrilia.golfcount.clases.game;

import app.parcel.MultiParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Hole implements Parcelable, Serializable {

    public static final  Parcelable.Creator<Hole> CREATOR = new MultiParcelCreator(15);

    public int number;
    /**
     * Difficulty rank: Match gives strokes to holes whose rank equals its counter running from 1
     * to 18, and it reads handicap2 instead when the player's tee has a nonzero tee handicap.
     */
    public int handicap1;
    public int handicap2;
    public int par;
    public double latitude;
    public double longitude;
    public int distanceWhiteTee;
    public int distanceYellowTee;
    public int distanceRedTee;
    public int distanceBlueTee;
    public int distanceGoldTee;
    public int distanceTeeSix;
    public int distanceTeeSeven;
    public int distanceTeeEight;
    public int distanceTeeNine;
    public int distanceTeeTen;
    public int distanceTeeEleven;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest,int flags) {
        dest.writeInt(number);
        dest.writeInt(handicap1);
        dest.writeInt(handicap2);
        dest.writeInt(par);

        dest.writeDouble(latitude);
        dest.writeDouble(longitude);

        dest.writeInt(distanceWhiteTee);
        dest.writeInt(distanceYellowTee);
        // Blue is written before red, unlike the field declarations, so a reader must follow this
        // write sequence.
        dest.writeInt(distanceBlueTee);
        dest.writeInt(distanceRedTee);
        dest.writeInt(distanceGoldTee);
        dest.writeInt(distanceTeeSix);
        dest.writeInt(distanceTeeSeven);
        dest.writeInt(distanceTeeEight);
        dest.writeInt(distanceTeeNine);
        dest.writeInt(distanceTeeTen);
        dest.writeInt(distanceTeeEleven);
    }

    @Override
    public final String toString() {
        String holeNum = "\nNumero de Hoyo " + number;
        String Handicap1 = "\nHandicap Hoyo 1 " + handicap1;
        String Handicap2 = "\nHandicap de Hoyo 2 " + handicap2;
        String holePar = "\nPar de Hoyo " + par;
        String strLat = "\nLatitud " + latitude;
        String strLong = "\nLongitud " + longitude;
        String strDblTees = "\nDistancia a Tee Blanco " + distanceWhiteTee;
        String strDbyTees = "\nDistancia a Tee Amarillo " + distanceYellowTee;
        String strDbrTees = "\nDistancia a Tee Rojo " + distanceRedTee;
        String strDbuTees = "\nDistancia a Tee Azul " + distanceBlueTee;
        String strDbgTees = "\nDistancia a Tee Dorado " + distanceGoldTee;
        return holeNum +
                Handicap1 +
                Handicap2 +
                holePar +
                strLat +
                strLong +
                strDblTees +
                strDbyTees +
                strDbrTees +
                strDbuTees +
                strDbgTees;
    }
}
