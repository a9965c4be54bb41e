/*
 * Receives either a cancellation or an integer exit code from some operation.
 */
package scoring;

public interface ResultListener {
    void onCancelled();
    void onResult(int exitCode);
}
