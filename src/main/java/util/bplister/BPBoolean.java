/*
 * Immutable boolean from a binary plist, held as one of two shared instances. get maps a primitive
 * to TRUE or FALSE, and accept hands the item to the visitor's boolean overload.
 */
package util.bplister;

public class BPBoolean extends BPItem {

  public static final BPBoolean TRUE = new BPBoolean(true);
  public static final BPBoolean FALSE = new BPBoolean(false);
  private final boolean value;

  /**
   * The constructor is private so that only the two constants are created, which lets callers
   * compare them by reference.
   */
  private BPBoolean(boolean value) {
    this.value = value;
  }

  public static BPBoolean get(boolean value) {
    return value ? TRUE : FALSE;
  }

  @Override
  public void accept(BPVisitor visitor) {
   visitor.visit(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    BPBoolean bpBoolean = (BPBoolean) o;

    if (value != bpBoolean.value) return false;

    return true;
  }

  @Override
  public Type getType() {
    return Type.Boolean;
  }

  public boolean getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return (value ? 1 : 0);
  }

  @Override
  public String toString() {
    return Boolean.toString(value);
  }

}
