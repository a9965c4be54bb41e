/*
 * Builds an 18-hole course with one tee, a player with a few shots recorded, and a match with a
 * password and times. It writes the match to JSON with the converter that ValueHolder(10) holds
 * and reads it back. The copy must keep the shots, course figures, tee slope, times, current hole
 * and password, and its scores must still compute.
 */
package app.core2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.holder.ValueHolder;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;
import java.util.ArrayList;
import org.junit.Test;

/** The match JSON that recovery, saved games and backups store (ValueHolder(10)). */
public class MatchJsonConverterTest {

    @Test
    public void matchReadBackFromItsJsonKeepsShotsCourseTimesAndPassword() {
        ArrayList<Hole> holes = new ArrayList<>();
        // Each hole's values are derived from its number, so the last hole is easy to check. For
        // hole 18, handicap2 is 19 - 18 = 1, distanceYellowTee is 300 + 18 = 318 and
        // distanceTeeEleven is 100 + 18 = 118. Par, i % 3 + 3, cycles through 4, 5, 3 from hole 1.
        for (int i = 1; i <= 18; i++) {
            Hole hole = new Hole();
            hole.number = i;
            hole.handicap1 = i;
            hole.handicap2 = 19 - i;
            hole.par = i % 3 + 3;
            hole.distanceYellowTee = 300 + i;
            hole.distanceTeeEleven = 100 + i;
            holes.add(hole);
        }
        Tee tee = new Tee();
        tee.color = 2;
        tee.courseRating = 71.5;
        tee.slopeRating = 128;
        Field field = new Field("Campo");
        field.setHoles(holes);
        field.tees = new ArrayList<>();
        field.tees.add(tee);
        Player player = new Player("Ana", 12.4f, 2, 0);
        player.calleShots[0] = 3;
        player.greenShots[0] = 2;
        player.calleShots[17] = 4;
        Match match = new Match(field, "g1", "Domingo", 1, 0, player);
        match.password = 4321;
        match.currentHole = 5;
        match.initTime = 1_700_000_000_000L;
        match.endTime = 1_700_000_900_000L;
        match.savedDate = 1_700_001_000_000L;

        MatchJsonConverter converter = (MatchJsonConverter) new ValueHolder(10).value;
        Match copy = (Match) converter.fromJson(converter.toJson(match));

        Player back = copy.players.get(0);
        assertEquals("Ana", back.name);
        assertArrayEquals(player.calleShots, back.calleShots);
        assertArrayEquals(player.greenShots, back.greenShots);
        assertEquals(18, copy.ground.holeCount);
        assertEquals(field.totalPar, copy.ground.totalPar);
        // getHole takes an index from 0, so getHole(17) is hole 18 and carries the figures worked
        // out above.
        assertEquals(318, copy.ground.getHole(17).distanceYellowTee);
        assertEquals(118, copy.ground.getHole(17).distanceTeeEleven);
        assertEquals(1, copy.ground.getHole(17).handicap2);
        assertEquals(128, copy.ground.tees.get(0).slopeRating, 0);
        assertEquals(match.initTime, copy.initTime);
        assertEquals(match.endTime, copy.endTime);
        assertEquals(match.savedDate, copy.savedDate);
        assertEquals(5, copy.currentHole);
        assertEquals(4321, copy.password);
        // The scorecard works on the read-back players: gross strokes of hole 1 are 3 + 2.
        copy.computeScores(0, false, false);
        assertEquals(5, back.holeScores[0]);
    }
}
