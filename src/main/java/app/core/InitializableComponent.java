package app.core;

/**
 * Each instance increments the host's component count on construction, and initialize() later
 * increments its initialized count, so the two counts can be compared.
 */
public abstract class InitializableComponent extends HostComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementHost measurementHost) {
        super(measurementHost);
        ((MeasurementHost) this.host).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean onInitialize();

    // Marks the component initialized only when onInitialize() returns false.
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result leaves the component uninitialized without incrementing the count, and
        // initialize() may then be called again.
        if (!onInitialize()) {
            ((MeasurementHost) this.host).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
