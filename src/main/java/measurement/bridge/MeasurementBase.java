package measurement.bridge;

import app.core.Measurement;

/**
 * Base abstracta de {@link Measurement}.
 */
public abstract class MeasurementBase implements Measurement {
}
