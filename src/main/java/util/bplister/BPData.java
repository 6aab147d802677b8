/*
 * Wraps the raw bytes of a plist data object and passes them to a visitor; the array given to the
 * constructor is stored and returned as is.
 */
package util.bplister;

public class BPData extends BPItem {

  private final byte[] data;

  public BPData(byte[] data) {
    this.data = data;
  }

  public void accept(BPVisitor visitor) {
    visitor.visit(this);
  }

  public byte[] getData() {
    return data;
  }

  @Override
  public Type getType() {
    return Type.Data;
  }

  @Override
  public String toString() {
    return "BPData{" +
            "data=" + data +
            '}';
  }
}
