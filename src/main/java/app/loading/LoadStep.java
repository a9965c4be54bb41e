package app.loading;

/**
 * One step of the first-start load. progress() is the string resource shown while the step runs.
 */
public interface LoadStep {
    int progress();

    /**
     * Does the step's work; succeeded() reports the outcome afterwards.
     */
    void run();

    boolean succeeded();
}
