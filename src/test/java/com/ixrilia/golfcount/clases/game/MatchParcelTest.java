/*
 * Checks that a Match and a Field survive the Parcelable round trip. The first test puts a match
 * with two players and changed values in a Bundle, writes it to a Parcel, rewinds the parcel and
 * reads the Bundle back. It then compares fields and computes scores on the copy. The second test
 * writes a typed Field array and reads it back through Field.CREATOR.
 */
package com.ixrilia.golfcount.clases.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A match with its course, holes, tees and players goes through a Parcel and comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class MatchParcelTest {

    @Test
    public void matchSurvivesAParcel() {
        Field field = MatchScoringTest.field();
        // Hole 4 gets values different from the ones the helper course gives it, so the asserts
        // show that these fields are carried and not just defaulted.
        field.getHole(4).distanceTeeEleven = 150;
        field.getHole(4).latitude = 40.5;
        Player ana = new Player("Ana", 12.5f, 1, 0);
        MatchScoringTest.play(ana, field, 1);
        Match match = new Match(field, "g7", "Partida", 2, 3, ana);
        match.addPlayer(new Player(2, "Luis", 20.4f, 0));
        match.password = 1234;
        match.endTime = 99L;
        match.currentHole = 5;
        match.isShared = true;

        Bundle extras = new Bundle();
        extras.putParcelable("Match", match);
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        // The read must start from position 0; reading from where the write stopped would find no
        // data.
        parcel.setDataPosition(0);
        // Match's class loader is passed so the Bundle can recreate Match from the parcel.
        Bundle read = parcel.readBundle(Match.class.getClassLoader());
        Match back = read.getParcelable("Match", Match.class);
        // The parcel is recycled only after the match has been read out of it.
        parcel.recycle();

        assertEquals("g7", back.gameId);
        assertEquals(1234, back.password);
        assertEquals(3, back.flagPosition);
        assertEquals(99L, back.endTime);
        assertEquals(5, back.currentHole);
        assertTrue(back.isShared);
        assertEquals(72, back.ground.totalPar);
        assertEquals(18, back.ground.holes.size());
        assertEquals(150, back.ground.getHole(4).distanceTeeEleven);
        assertEquals(40.5, back.ground.getHole(4).latitude, 0);
        assertEquals(130.0, back.ground.tees.get(1).slopeRating, 0);
        assertEquals(2, back.players.size());
        Player anaBack = back.players.get(0);
        assertEquals("Ana", anaBack.name);
        assertEquals(12.5f, anaBack.handicapValue, 0);
        assertTrue(anaBack.phoneUser);
        assertArrayEquals(ana.calleShots, anaBack.calleShots);
        assertEquals("Luis", back.players.get(1).name);

        // Scores can be computed on the copy.
        back.computeScores(0, false, false);
        assertEquals(67 + 17, anaBack.totalScore);
    }

    @Test
    public void fieldArraysComeBack() {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(new Field[]{MatchScoringTest.field()}, 0);
        parcel.setDataPosition(0);
        // Reads with Field.CREATOR the typed array written above, after the same rewind to
        // position 0.
        Field[] fields = parcel.createTypedArray(Field.CREATOR);
        parcel.recycle();
        assertEquals("Campo", fields[0].name);
    }
}
