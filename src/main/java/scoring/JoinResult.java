/*
 * Outcome of a failed join: the server code, plus the player limit or -1.
 */
package scoring;

public final class JoinResult {
    public int code;
    public int maxPlayers;
}
