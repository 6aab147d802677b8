package util.bplister;

/**
 * Visits the items of a binary plist, one method per item type.
 */
public interface BPVisitor {
	void visit(BPBoolean item);

	void visit(BPData item);

	void visit(BPInt item);

	void visit(BPNull item);
}
