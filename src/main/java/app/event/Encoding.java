/*
 * Immutable value that wraps one required name. Equality and hash code depend on the name alone,
 * so two instances with the same name are interchangeable as map keys.
 */
package app.event;

public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public String toString() {
    return "Encoding{" + "name=\"" + name + "\"" + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Encoding) {
      Encoding that = (Encoding) o;
      return this.name.equals(that.name);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Every instance starts from the same constant, 1 * 1000003, so only the name's own hash tells
    // instances apart.
    h ^= this.name.hashCode();
    return h;
  }
}
