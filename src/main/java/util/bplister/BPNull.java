package util.bplister;

/**
 * Represents a "null" Object stored in a binary plist.
 *
 */
public class BPNull extends BPItem {

    public static final BPNull Instance = new BPNull();

    /**
     * Private, so Instance is the only null item and identity comparison suffices.
     */
    private BPNull() {}

    @Override
    public void accept(BPVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Type getType() {
        return Type.Null;
    }

    @Override
    public String toString() {
        return "NULL";
    }
}
