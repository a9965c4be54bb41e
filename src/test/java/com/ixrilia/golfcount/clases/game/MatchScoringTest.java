package com.ixrilia.golfcount.clases.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** Gross, net and Stableford scores of a match, and the strokes each player receives. */
public class MatchScoringTest {

    /** 18 holes of par 4 except hole 1 (par 3) and hole 18 (par 5); stroke index 1..18 on tee 0, 18..1 on tee 1. */
    static Field field() {
        ArrayList<Hole> holes = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            Hole h = new Hole();
            h.number = i + 1;
            h.par = i == 0 ? 3 : i == 17 ? 5 : 4;
            h.handicap1 = i + 1;
            h.handicap2 = 18 - i;
            holes.add(h);
        }
        Field f = new Field("Campo");
        // Slope 113 on tee 0 leaves a handicap as it is. Tee 1 (rating 70, slope 130) changes it.
        f.tees = new ArrayList<>(Arrays.asList(tee(0, 72, 113, 0), tee(1, 70, 130, 1)));
        f.setHoles(holes);
        return f;
    }

    static Tee tee(int color, double rating, double slope, int teeHandicap) {
        Tee t = new Tee();
        t.color = color;
        t.courseRating = rating;
        t.slopeRating = slope;
        t.teeHandicap = teeHandicap;
        return t;
    }

    /** Every hole played in par + delta shots (split tee-to-green and putts), hole 18 not played. */
    static void play(Player p, Field f, int delta) {
        for (int i = 0; i < 17; i++) {
            // With 2 putts this makes the hole total par + delta. Index 17 stays 0: that hole is
            // unplayed.
            p.calleShots[i] = f.getHole(i).par + delta - 2;
            p.greenShots[i] = 2;
        }
    }

    private Field field;
    private Player low;
    private Player high;
    private Match match;

    @Before
    public void setUp() {
        field = field();
        low = new Player(1, "Ana", 2.0f, 0);
        high = new Player(2, "Luis", 20.4f, 1);
        play(low, field, 0);
        play(high, field, 1);
        match = new Match(field, "1", "Partida", 2, 0, low);
        match.addPlayer(high);
    }

    @Test
    public void grossScoresAbsoluteAndRelativeToPar() {
        match.computeScores(0, false, false);
        // Ana plays par on the 17 played holes: 72 minus the par 5 of hole 18 gives 67.
        assertEquals(72 - 5, low.totalScore);
        assertEquals(4, low.holeScores[1]);
        assertEquals(0, low.holeScores[17]);
        // Hole 1 at par 3 plus eight par-4 holes.
        assertEquals(3 + 8 * 4, low.frontNine);

        // Relative to par, the unplayed hole counts neither its shots nor its par: Ana 0, Luis
        // +17.
        match.computeScores(0, true, false);
        assertEquals(0, low.totalScore);
        assertEquals(17, high.totalScore);
        assertEquals(0, high.holeScores[17]);
    }

    @Test
    public void netScoresTakeTheStrokesOffTheHardestHoles() {
        match.computeScores(1, false, false);
        // Ana (2) gets a stroke on stroke index 1 and 2 of tee 0: holes 1 and 2.
        assertEquals(1, low.puttScores[0]);
        assertEquals(1, low.puttScores[1]);
        assertEquals(0, low.puttScores[2]);
        // Par 3 on hole 1, less the stroke received: 2.
        assertEquals(2, low.holeScores[0]);
        // Luis (20) plays tee 1 (handicap2): one stroke everywhere, two on holes 18 and 17.
        assertEquals(2, high.puttScores[17]);
        assertEquals(2, high.puttScores[16]);
        assertEquals(1, high.puttScores[0]);
        // Hole 18 is unplayed, so its 2 strokes are lost. 16 holes give 1 and hole 17 gives 2, so
        // 18 come off 84.
        assertEquals(67 + 17 - 18, high.totalScore);

        match.computeScores(1, true, false);
        // Par on every played hole, less 2 strokes: -2.
        assertEquals(-2, low.totalScore);
        assertEquals(17 - 18, high.totalScore);
    }

    @Test
    public void stablefordPointsWithAndWithoutSlope() {
        match.computeScores(2, false, false);
        // Net par is 2 points, net birdie 3; the unplayed hole gives none.
        assertEquals(3, low.holeScores[0]);
        assertEquals(2, low.holeScores[2]);
        assertEquals(0, low.holeScores[17]);
        // Net birdies on holes 1 and 2 (3 points each) and net par on 15 holes: 6 + 30 = 36.
        assertEquals(17 * 2 + 2, low.totalScore);
        // One over gross with one stroke gives net par (2 points) on 16 holes; two strokes on hole
        // 17 give a net birdie.
        assertEquals(16 * 2 + 3, high.totalScore);

        // With slope and course rating Luis gets 21 strokes: holes 18, 17 and 16 get two.
        match.computeScores(2, false, true);
        // 20.4 * 130 / 113 + 70 - 72 = 21.47, so 21. For Ana on tee 0: 2 * 113 / 113 + 72 - 72 =
        // 2.
        assertEquals(21, high.extraScore);
        assertEquals(2, high.puttScores[15]);
        // Hole 16 now gets a second stroke, worth one more point.
        assertEquals(16 * 2 + 3 + 1, high.totalScore);
        assertEquals(2, low.extraScore);
    }

    @Test
    public void plusHandicapGivesStrokesBackOnTheEasiestHoles() {
        // -1.6 is taken as 2 strokes given back, on stroke index 18 and 17 of tee 0.
        Player scratch = new Player(3, "Eva", -1.6f, 0);
        play(scratch, field, 0);
        match.addPlayer(scratch);
        match.computeScores(1, true, false);
        assertEquals(-1, scratch.puttScores[17]);
        assertEquals(-1, scratch.puttScores[16]);
        // Eva plays par; only hole 17's returned stroke counts, because hole 18 is unplayed: 0 +
        // 1.
        assertEquals(1, scratch.totalScore);

        // With slope and rating a 1.0 handicap on tee 1 gives a stroke back (1.15 + 70 - 72).
        scratch.handicapValue = 1.0f;
        scratch.tee = 1;
        match.computeScores(1, true, true);
        assertEquals(-1, scratch.extraScore);
        // On tee 1, stroke index 18 is hole 1, so the stroke comes back there.
        assertEquals(-1, scratch.puttScores[0]);
        assertEquals(1, scratch.totalScore);
    }

    /**
     * Fails after 5 s instead of hanging if getFourPlayers does not return.
     */
    @Test(timeout = 5000)
    public void theHoleScreensPlayersAreTheFourSlotsOrAllPhonePlayersPastFour() {
        match.players.clear();
        match.addPlayer(new Player("Ana", 2f, 0, 0));
        // With fewer than four players, the empty slots are null.
        assertEquals(Arrays.asList(match.players.get(0), null, null, null), match.getFourPlayers());
        for (int i = 1; i < 5; i++) {
            match.addPlayer(new Player("Jugador " + i, 2f, 0, i));
        }
        assertEquals(match.players, match.getFourPlayers());
    }

    @Test
    public void handicapStrokesFromSlopeAndCourseRating() {
        Player p = new Player(1, "Ana", 18.0f, 1);
        // 18 * 130 / 113 + 70 - 72 = 18.7
        assertEquals(19, p.getHandicapStrokes(72, field.tees));
        p.handicapValue = 2.0f;
        // 2 * 130 / 113 + 70 - 72 = 0.30, rounded to 0.
        assertEquals(0, p.getHandicapStrokes(72, field.tees));
        // No tee of the player's colour: only minus the par counts.
        p.tee = 5;
        assertEquals(-72, p.getHandicapStrokes(72, field.tees));
    }

    @Test
    public void countsEaglesToTriples() {
        Player p = new Player(1, "Ana", 0f, 0);
        // The result counts eagles, birdies, pars, bogeys, doubles and triples. For example, 2 on
        // hole 2 (par 4) is the one eagle, and 8 and 9 on par 4 count nowhere.
        int[] totals = {2, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 4, 4, 0};
        for (int i = 0; i < 18; i++) {
            p.calleShots[i] = totals[i];
        }
        // Hole 1 is par 3, hole 18 par 5, the rest par 4; 8, 9 and the empty hole count nowhere.
        assertArrayEquals(new int[]{1, 4, 4, 2, 2, 2}, p.countScoreTypes(field.holes));
    }
}
