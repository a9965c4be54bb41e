/*
 * Immutable event with a required payload, a priority and optional product data. The constructor
 * rejects a null payload. equals and hashCode combine all three fields in the same order, so equal
 * events always get equal hashes.
 */
package app.event;

public final class Event {
  public final Object payload;

  public final Priority priority;

  public final Object productData;

  public Event(Object payload, Priority priority, Object productData) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    this.priority = priority;
    this.productData = productData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // Null productData is equal only to another null; payload and priority are compared with
      // their own equals.
      return this.payload.equals(that.payload)
          && this.priority.equals(that.priority)
          && (this.productData == null
              ? that.productData == null
              : this.productData.equals(that.productData));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // code and eventContext are always null and only add the multiplications.
    int h = 1000003 * 1000003;
    h ^= this.payload.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    // A null productData adds 0 to the hash, so it stays consistent with equals.
    h ^= this.productData == null ? 0 : this.productData.hashCode();
    return h * 1000003;
  }

  @Override
  public String toString() {
    // code and eventContext are written out as fixed null text because this class has no such
    // fields.
    return "Event{code=null, payload=" + payload + ", priority=" + priority
        + ", productData=" + productData + ", eventContext=null}";
  }
}
