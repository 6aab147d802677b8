/*
 * Common base for decoded plist values: each subclass reports its Type and dispatches itself to a
 * visitor. expand does nothing and isExpandable returns false unless a subclass overrides them.
 */
package util.bplister;

import java.util.logging.Logger;

public abstract class BPItem {

	protected static final Logger log = Logger.getLogger(BPItem.class.getSimpleName());

	public abstract void accept(BPVisitor visitor);

	public abstract Type getType();

	void expand(BinaryPlistDecoder decoder) throws BinaryPlistException {
		// default no-op
	}

	boolean isExpandable() {
		return false;
	}

	public static enum Type {
		Array,
		Boolean,
		Data,
		Date,
		Dict,
		Int,
		Null,
		Real,
		Set,
		String,
		Uid
	}
}
