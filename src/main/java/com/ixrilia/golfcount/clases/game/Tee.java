/*
 * Keeps one tee's colour code, course rating, slope rating and handicap, prints them as labelled
 * lines, and writes all four to a Parcel.
 */
package com.ixrilia.golfcount.clases.game;

import app.parcel.MultiParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Tee implements Parcelable, Serializable {

    public static final Parcelable.Creator<Tee> CREATOR = new MultiParcelCreator(18);

    /**
     * Player.getHandicapStrokes compares this code with the player's tee to pick this tee's
     * ratings.
     */
    public int color;
    public double courseRating;
    public double slopeRating;
    public int teeHandicap;

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();

        String colorT = "\nColor " + this.color;
        output.append(colorT);

        String courseRatingT = "\nVc " + this.courseRating;
        output.append(courseRatingT);

        String slopRatingT = "\nVs " + this.slopeRating;
        output.append(slopRatingT);

        String handicapT = "\nHandicap " + this.teeHandicap;
        output.append(handicapT);

        return output.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A reader must take these back as int, double, double, int, in this order.
        dest.writeInt(this.color);
        dest.writeDouble(this.courseRating);
        dest.writeDouble(this.slopeRating);
        dest.writeInt(this.teeHandicap);
    }
}
