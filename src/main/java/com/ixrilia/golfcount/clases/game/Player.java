/*
 * Keeps one golfer's number, name, handicap, tee, phone flags and per-hole shot arrays, and
 * derives course handicap strokes, nine-hole and round totals, and counts of scores against par
 * from them. Constructors set the identity fields and flags, then initArrays allocates the 18-slot
 * arrays. updateTotals, countScoreTypes and toJson read those arrays, so initArrays must have run
 * first. countScoreTypes rebuilds totalScores through updateTotals before it compares each hole
 * with its par. Players can be parcelled, serialized, cloned and sorted by number.
 */
package com.ixrilia.golfcount.clases.game;

import app.parcel.MultiParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player implements Parcelable, Comparable, Serializable, Cloneable {

    public static Creator<Player> CREATOR = new MultiParcelCreator(17);

    // Definiciones

    public int number;
    public String name;
    public float handicapValue;

    public int extraScore;
    public int handicap;
    public int tee;

    public int[] holeScores;
    public int[] puttScores;
    public int totalScore;

    public boolean phoneUser;
    public boolean controlledByPhone;

    public int[] calleShots;
    public int[] greenShots;
    public int[] totalScores;

    public int frontNine;
    public int backNine;

    /**
     * Float.toHexString of the handicap given to a constructor, written to the parcel; changing
     * handicapValue later does not update it.
     */
    public String handicapHex;

    // Constructores

    public Player() {
    }

    public Player(String name, float handicap, int tee, int number, int score) {
        this.number = number;
        this.name = name;
        this.handicapValue = handicap;
        this.tee = tee;
        this.handicapHex = Float.toHexString(handicap);

        this.controlledByPhone = true;
        this.phoneUser = false;
        this.initArrays();
    }

    public Player(String name, float handicap, int tee) {
        this.name = name;
        this.handicapValue = handicap;
        this.handicapHex = Float.toHexString(handicap);
        this.tee = tee;
        this.initArrays();
    }

    public Player(String name, float handicap, int tee, int player) {
        this.name = name;
        this.handicapValue = handicap;
        this.handicapHex = Float.toHexString(handicap);
        this.tee = tee;

        this.phoneUser = true;
        this.controlledByPhone = true;
        this.initArrays();
    }

    public Player(int playerNumber, String playerName, float handicap, int tee) {
        this.number = playerNumber;
        this.name = playerName;
        this.handicapValue = handicap;
        this.handicapHex = Float.toHexString(handicap);
        this.tee = tee;

        this.controlledByPhone = false;
        this.phoneUser = false;
        this.initArrays();
    }


    @Override
    @NonNull
    public String toString() {
        return "Player{" +
                "mPlayerNumber=" + this.number +
                ", mPlayerName='" + this.name + '\'' +
                ", mPlayerHandicap=" + this.handicapValue +
                ", mPlayerTee=" + this.tee +
                ", mPhoneUser=" + this.phoneUser +
                ", mControlledByPhoneUser=" + this.controlledByPhone +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A reader of this parcel has to take the fields back in exactly this order and type;
        // booleans go out as a byte, 1 for true and 0 for false.
        dest.writeInt(this.number);
        dest.writeString(this.name);
        dest.writeFloat(this.handicapValue);
        dest.writeInt(this.handicap);
        dest.writeInt(this.tee);
        dest.writeByte((byte) (this.phoneUser ? 1 : 0));
        dest.writeByte((byte) (this.controlledByPhone ? 1 : 0));
        dest.writeIntArray(this.calleShots);
        dest.writeIntArray(this.greenShots);
        dest.writeInt(this.frontNine);
        dest.writeInt(this.backNine);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.extraScore);
        dest.writeString(this.handicapHex);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Sorts by number, ascending. A non-Player argument throws ClassCastException, and players
        // left at number 0 compare equal.
        Player player2 = (Player) o;
        Integer player1Number = this.number;
        Integer player2Number = player2.number;
        return player1Number.compareTo(player2Number);
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies shallowly, so the clone shares the original's arrays, and writing
        // into one player's calleShots changes the other's.
        return (Player) super.clone();
    }


    /**
     * An empty array gives 0, and a sum past Integer.MAX_VALUE wraps around.
     */
    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /**
     * Replaces any existing arrays with new zero-filled 18-element ones. The no-argument
     * constructor skips this, so its arrays stay null until this runs.
     */
    public final void initArrays() {
        this.calleShots = new int[18];
        this.greenShots = new int[18];
        this.holeScores = new int[18];
        this.puttScores = new int[18];
        this.totalScores = new int[18];
    }

    /**
     * Each entry becomes the calle shots plus the green shots for that hole, so 4 and 2 give 6.
     * calleShots and greenShots must be at least 18 long.
     */
    public final void updateTotals() {
        Arrays.fill(this.totalScores, 0);
        for (int a = 0; a < this.totalScores.length; a++) {
            this.totalScores[a] = this.calleShots[a] + this.greenShots[a];
        }
    }

    /**
     * Course handicap is handicap × slope / 113 + course rating − mAverage, rounded. Every entry
     * must be a Tee; the last one whose color equals tee supplies the ratings, and with no match
     * both stay 0. Example: handicap 18, slope 125, rating 72.5 and average 72 give 19.91 + 0.5 =
     * 20.41, which returns 20.
     */
    public final int getHandicapStrokes(float mAverage, ArrayList teeColors) {
        // get the correct handicap values for the players tee
        float vcPlayer = 0;
        float vsPlayer = 0;
        for(Object entry: teeColors) {
            if (this.tee == ((Tee) entry).color) {
                Tee tee = (Tee) entry;
                vcPlayer = (float) tee.courseRating;
                vsPlayer = (float) tee.slopeRating;
            }
        }

        float th = this.handicapValue * vsPlayer / 113f + vcPlayer - mAverage;
        return (int) Math.round((double) th);
    }

    /**
     * Keeps the passed array itself, so later writes to it change holeScores but not the totals.
     * Indices below length/2 are front nine: 0–8 of 18, or only 0–3 of 9. totalScore is refreshed
     * on each pass and ends as the full sum.
     */
    public final void setHoleScores(int[] scores) {
        this.holeScores = scores;
        this.totalScore = 0;
        this.backNine = 0;
        this.frontNine = 0;

        for (int a = 0; a < this.holeScores.length; a++) {
            if (a < this.holeScores.length/2) {
                this.frontNine = this.frontNine + this.holeScores[a];
            } else {
                this.backNine = this.backNine + this.holeScores[a];
            }
            this.totalScore = this.backNine + this.frontNine;
        }
    }

    /**
     * Only calleShots and greenShots are written, under the keys calle and green. A JSONException
     * is printed and swallowed, so the object may come back without those keys.
     */
    public final JSONObject toJson() {
        JSONArray calleArray = new JSONArray();
        JSONArray greenArray = new JSONArray();

        for (int a : this.calleShots) {
            calleArray.put(a);
        }
        for (int a : this.greenShots) {
            greenArray.put(a);
        }

        JSONObject json = new JSONObject();

        try {
            json.put("calle", calleArray);
            json.put("green", greenArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final int[] countScoreTypes(ArrayList<Hole> holes) {
        // This method returns an array with the following values
        // 0: eagles (par - 2)
        // 1: birdies (par - 1)
        // 2: pars
        // 3: bogeys (par + 1)
        // 4: double bogeys (par + 2)
        // 5: triple bogeys (par + 3)
        // Any other score is not counted
        int eagles = 0;
        int birdies = 0;
        int pars = 0;
        int bogeys = 0;
        int doubleBogeys = 0;
        int tripleBogeys = 0;
        this.updateTotals();
        for (int a = 0; a < this.totalScores.length; a ++) {
            int score = totalScores[a];
            // holes needs at least 18 entries, with index a being hole a. Example: par 4 with 3
            // shots counts a birdie, while 8 shots, or 0 for an unplayed hole, matches no branch.
            int par = holes.get(a).par;
            if (score == par-2) {
                eagles++;
            } else if(score == par-1) {
                birdies++;
            } else if (score == par) {
                pars++;
            } else if (score == par+1) {
                bogeys++;
            } else if (score == par+2) {
                doubleBogeys++;
            } else if (score == par+3) {
                tripleBogeys++;
            }
        }
        return new int[]{eagles, birdies, pars, bogeys, doubleBogeys, tripleBogeys};
    }
}
