/*
 * Base for items that a decoder fills in later. expand calls doExpand only once, and the flag is
 * set after it returns, so a thrown exception allows a retry.
 */
package util.bplister;

abstract class BPExpandableItem extends BPItem {
	protected static final int[] EMPTY = new int[0];

	private boolean expanded = false;

	@Override
	final void expand(BinaryPlistDecoder parser) throws BinaryPlistException {
		if (!expanded) {
			doExpand(parser);
			expanded = true;
		}
	}

	@Override
	final boolean isExpandable() {
		return true;
	}

	protected abstract void doExpand(BinaryPlistDecoder parser) throws BinaryPlistException;
}
