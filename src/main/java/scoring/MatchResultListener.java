package scoring;

/**
 * The screen that receives the games GameListTask lists for a course.
 */
public interface MatchResultListener {
}
