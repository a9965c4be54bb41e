/*
 * Holds one golf game: its course, its players, hole and time markers, and the scoring that turns
 * each player's recorded shots into per-hole values. computeScores sets each player's stroke
 * allowance, spreads it over the holes by difficulty rank into puttScores, and then writes one of
 * several score views into each player's hole scores. getHoleScoredFlags, getFourPlayers and
 * getActivePlayers read the player list, and mergePlayer folds in player data from another device
 * by player number. Most methods loop over players without a null check, so the list must exist,
 * which prepare and the constructor taking a user ensure.
 */
package com.ixrilia.golfcount.clases.game;

import app.parcel.MultiParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Match implements Parcelable, Serializable {

    public static Parcelable.Creator<Match> CREATOR = new MultiParcelCreator(16);
    public String gameName;
    public String gameId;

    public Field ground;
    public ArrayList<Player> players;

    public int firstHole;
    public int currentHole;
    public int password;
    public int playerNumber;
    public int flagPosition;
    public long initTime;
    public long savedDate;
    public long endTime;
    public boolean isShared = false;

    /**
     * Leaves players null and creates a course that holds only its name.
     */
    public Match(String mGameNName,String mGameId,String mGroundName,int mPlayerNumber) {
        gameName = mGameNName;
        gameId = mGameId;
        ground = new Field(mGroundName);
        playerNumber = mPlayerNumber;
    }

    public Match() {
    }

    public Match(Field mGround,String mGameId,String mGameName,int mPlayerNumber,int mFlagPosition,
          Player user) {
        ground = mGround;
        gameId = mGameId;
        gameName = mGameName;
        playerNumber = mPlayerNumber;
        flagPosition = mFlagPosition;
        players = new ArrayList<>();
        // The given user starts as the only player.
        players.add(user);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest,int flags) {
        // This order fixes the parcel layout; isShared goes out as 1 or 0 because it is written as
        // an int.
        dest.writeString(gameId);
        dest.writeString(gameName);
        dest.writeParcelable(ground, 0);
        dest.writeInt(flagPosition);
        dest.writeInt(password);
        dest.writeInt(firstHole);
        dest.writeInt(playerNumber);
        dest.writeTypedList(players);
        dest.writeLong(initTime);
        dest.writeLong(endTime);
        dest.writeLong(savedDate);
        dest.writeInt(currentHole);
        dest.writeInt(isShared ? 1 : 0);
    }

    /**
     * Readies the match for the hole screen: the player list exists and is in player-number order.
     */
    public final void prepare() {
        if (players == null) {
            players = new ArrayList<>();
        }
        Collections.sort(players);
    }

    public final void addPlayer(Player remotePlayer) {
        if (players == null) {
            players = new ArrayList<>();
        }
        for (Player p : players) {
            if (p.controlledByPhone) {
            }
        }
        players.add(remotePlayer);
    }

    public final void computeScores(int mode,boolean drawDots,boolean hcpg) {

        for (Player p : players) {
            // The default allowance is the player's handicap rounded to the nearest whole number;
            // when hcpg is set, the player's own calculation from the course par and tees replaces
            // it.
            p.extraScore = Math.round(p.handicapValue);
        }

        if (hcpg) {
            float campoPar = ground.totalPar;

            for (Player jugador : players) {
                jugador.extraScore = jugador.getHandicapStrokes(campoPar,ground.tees);
            }
        }

        // Distribuye los golpes otorgados en función de la dificultad de los hoyos
        for (Player j:players) {
            // puttScores is cleared on every call, so repeated calls do not stack strokes.
            Arrays.fill(j.puttScores, 0);
            int campo = 0;

            // campo selects the ranking: 0, which also applies when no tee matches the player's
            // tee color, uses handicap1, and any other tee handicap uses handicap2.
            for (Tee tee:ground.tees) {
                if (tee.color == j.tee) {
                    campo = tee.teeHandicap;
                }
            }

            //Si el sumando es positivo...
            if (j.extraScore >= 0) {
                // Each stroke goes to the hole whose rank equals dificultad, which runs from 1 to
                // 18 and then wraps. Example: an allowance of 20 gives one stroke to every hole
                // ranked 1 to 18 and a second stroke to the holes ranked 1 and 2.
                int dificultad = 1;
                for (int shot=1;shot<=j.extraScore;shot++) {
                    for (Hole hoyo: ground.holes) {
                        if (campo == 0) {
                            if (hoyo.handicap1 == dificultad) {
                                j.puttScores[hoyo.number - 1] += 1;
                            }
                        } else {
                            if (hoyo.handicap2 == dificultad) {
                                j.puttScores[hoyo.number - 1] += 1;
                            }
                        }
                    }
                    if (dificultad == 18) {
                        dificultad = 1;
                    } else {
                        dificultad++;
                    }
                }
            } else {
                // Si el sumando es negativo avanza los golpes hacia atras indicando los hoyos donde marcar puntos
                int dificultad = 18;
                // A negative allowance takes strokes away starting at rank 18 and moving down; for
                // example, -2 removes one from the holes ranked 18 and 17.
                for (int shot=j.extraScore;shot < 0; shot++) {
                    for (Hole h:ground.holes) {
                        if (campo == 0) {
                            if (h.handicap1 == dificultad) {
                                j.puttScores[h.number - 1] -= 1;
                            }
                        } else {
                            if (h.handicap2 == dificultad) {
                                j.puttScores[h.number - 1] -= 1;
                            }
                        }
                    }
                    if (dificultad == 1) {
                        dificultad = 18;
                    } else {
                        dificultad--;
                    }
                }

            }
        }

        // Mode 0 uses gross shots, mode 1 net shots (totals minus strokes) and mode 2 points, and
        // any other mode leaves hole scores untouched. Every branch reads 18 holes, and a hole
        // with a zero total keeps 0.
        switch (mode) {
            case 0:
                if (drawDots) {
                    for (Player j : players) {
                        int[] puntuaciones = new int[18];
                        j.updateTotals();
                        int[] resultados = j.totalScores;
                        for (int i = 0;i < 18;i++) {
                            Hole hoyo = ground.getHole(i);
                            if (resultados[i] != 0) {
                                // Gross against par: 5 shots on a par 4 gives 1.
                                puntuaciones[i] = resultados[i] - hoyo.par;
                            }
                        }
                        j.setHoleScores(puntuaciones);
                    }
                    break;
                } else {
                    for (Player j:players) {
                        j.updateTotals();
                        j.setHoleScores(j.totalScores);
                    }
                    break;
                }
            case 1:
                if (drawDots) {
                    for (Player j: players) {
                        int[] puntuaciones  = new int[18];
                        j.updateTotals();
                        int[] resultados = j.totalScores;
                        for (int i= 0;i<18;i++) {
                            Hole hoyo = ground.getHole(i);
                            if (resultados [i] != 0) {
                                // Net against par: 6 shots with 1 stroke on a par 4 gives 1.
                                puntuaciones[i] = resultados[i] - j.puttScores[i] - hoyo.par;
                            }
                        }
                        j.setHoleScores(puntuaciones);
                    }
                    break;
                } else {
                    for (Player j: players) {
                        int[] puntuaciones  = new int[18];
                        j.updateTotals();
                        int[] resultados = j.totalScores;
                        for (int i= 0;i<18;i++) {
                            if (resultados[i] != 0) {
                                puntuaciones[i] =
                                        resultados[i] - j.puttScores[i];
                            }
                        }
                        j.setHoleScores(puntuaciones);
                    }
                    break;
                }
            case 2:
                for (Player j: players) {
                    int[] puntuaciones  = new int[18];
                    j.updateTotals();
                    int[] resultados = j.totalScores;
                    for (int i = 0;i<18;i++) {
                        Hole hoyo = ground.getHole(i);
                        if (resultados[i] != 0) {
                            int diferenciaPar = resultados[i] - j.puttScores[i] - hoyo.par;
                            if (diferenciaPar <= 1) {
                                // Points are 2 minus net over par: a net 4 on a par 4 gives 2, a
                                // net 3 gives 3 and a net 5 gives 1; a net two or more over par
                                // stays 0.
                                int puntos = (-diferenciaPar) +2;
                                puntuaciones[i] = puntos;
                            }
                        }
                    }
                    j.setHoleScores(puntuaciones);
                }
                break;
        }
    }

    @Override
    public final String toString() {
        return "Match{" +
                "mGameId='" + gameId + '\'' +
                ", mGameName='" + gameName + '\'' +
                ", mGround=" + ground +
                ", mFlagPosition=" + flagPosition +
                ", mPassword=" + password +
                ", mListPlayers=" + players +
                ", mFirstHole=" + firstHole +
                ", mCurrentHole=" + currentHole +
                ", mPlayerNumber=" + playerNumber +
                ", mSavedDate=" + savedDate +
                ", mInitTime=" + initTime +
                ", mEndTime=" + endTime +
                ", isShared=" + isShared +
                '}';
    }

    public final boolean[] getHoleScoredFlags() {
        boolean[] results = new boolean[18];
        for (int i=0;i<18;i++) {
            boolean holeScored = false;
            for (Player player:players) {
                player.updateTotals();
                // A hole counts as scored once any player has a total above zero on it.
                if (player.totalScores[i] > 0) {
                    holeScored = true;
                    break;
                }
            }
            results[i] = holeScored;
        }
        return results;
    }

    /**
     * Returns at least four entries, padded with null; more than four matching players are all
     * kept.
     */
    public final ArrayList<Player> getFourPlayers() {
        ArrayList<Player> fourPlayers = new ArrayList<>(4);
        for (Player j: players) {
            // Selected players keep their list order, so the four-slot layout follows the player
            // list.
            if (j.controlledByPhone || j.phoneUser) {
                fourPlayers.add(j);
            }
        }
        while (fourPlayers.size() < 4) {
            fourPlayers.add(null);
        }
        return fourPlayers;
    }

    public final Player[] getActivePlayers() {
        int numberP = 0;
        for (Player p:players) {
            // The first pass sizes the result array by counting the players that are
            // controlledByPhone.
            if (p.controlledByPhone) {
                numberP++;
            }
        }
        Player[] activePlayers = new Player[numberP];
        int iPlayer = 0;
        for (int i = 0; i < players.size();i++) {
            if (players.get(i).controlledByPhone || players.get(i).phoneUser) {
                activePlayers[iPlayer] = players.get(i);
                iPlayer++;
            }
        }
        return activePlayers;
    }

    public final void mergePlayer(Player player,int[] miTiro,int[] miGreen) {

        boolean merged = false;
        boolean found = false;
        for (Player jugador : players) {
            // Players are matched by number. A matching player that is not phone-controlled takes
            // the incoming shot arrays by reference, along with handicap, name and tee; a
            // phone-controlled match is left as it is.
            if (player.number == jugador.number) {
                found = true;
                if (!jugador.controlledByPhone) {
                    jugador.greenShots   = miGreen;
                    jugador.calleShots   = miTiro;
                    jugador.handicapValue    = player.handicapValue;
                    jugador.name         = player.name;
                    jugador.tee          = player.tee;
                    merged = true;
                    break;
                } else {
                    merged = true;
                }
            }
        }

        if (!merged && !found) {
            // An unknown number is appended as the given object, carrying the passed shot arrays.
            player.calleShots = miTiro;
            player.greenShots = miGreen;
            players.add(player);
        }
    }
}
