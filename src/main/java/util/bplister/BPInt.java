/*
 * Integer value from a binary plist, built from big-endian bytes by from, or from a Java int or
 * long by get. Values kept as Size.Int fit in an int, while Size.Long items keep only the low 32
 * bits in iValue. Equality and hashing use only the long value, so an Int and a Long holding the
 * same number are equal.
 */
package util.bplister;

public class BPInt extends BPItem {

	private final BPInt.Size size;
	private final int iValue;
	private final long lValue;
	private final boolean isUnsigned;

	private BPInt(int iValue) {
		this.iValue = iValue;
		this.lValue = iValue;
		this.isUnsigned = false;
		this.size = Size.Int;
	}

	/**
	 * iValue is the cast low 32 bits, so callers must read getLongValue when the size is Long.
	 */
	private BPInt(long lValue, boolean unsigned) {
		this.iValue = (int) lValue;
		this.lValue = lValue;
		this.isUnsigned = unsigned;
		this.size = Size.Long;
	}

	/**
	 * Chooses by array length. One and two bytes are read as unsigned, and four- and eight-byte
	 * values with the top bit set get their own handling. Any other length is read as 16 bytes:
	 * only indices 8 to 15 are kept and the result is marked unsigned. An empty array throws on
	 * the first read of data[0].
	 */
	public static BPInt from(byte[] data) {
		int len = data.length;
		BPInt bpInt;
		boolean isNegative = (data[0] & 0x80) == 0x80;
		if (len == 1) {
			bpInt = new BPInt(data[0] & 0xFF);
		} else if (len == 2) {
			bpInt = new BPInt(((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
		} else if (len == 4) {
			// With the top bit set, the four bytes are widened to long and read as unsigned. For
			// example, FF FF FF FF gives 4294967295 as a Long, not -1.
			if (isNegative) {
				bpInt = new BPInt(((data[0] & 0xFFL) << 24) | ((data[1] & 0xFFL) << 16) | ((data[2] & 0xFFL) << 8) | (data[3] & 0xFFL), false);
			} else {
				bpInt = new BPInt(((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
			}
		} else if (len == 8) {
			// Decodes two's complement by hand: it inverts each byte, assembles the result, then
			// negates and subtracts one. For example, all FF bytes invert to 0, giving -(0+1) =
			// -1, which fits and becomes an Int.
			if (isNegative) {
				long ones = (~data[0]) & 0xFFL,
						twos = (~data[1]) & 0xFFL,
						threes = (~data[2]) & 0xFFL,
						fours = (~data[3]) & 0xFFL,
						bytes1_4 = (ones << 24) | (twos << 16) | (threes << 8) | fours,
						fives = (~data[4]) & 0xFFL,
						sixes = (~data[5]) & 0xFFL,
						sevens = (~data[6]) & 0xFFL,
						eights = (~data[7]) & 0xFFL,
						bytes5_8 = (fives << 24) | (sixes << 16) | (sevens << 8) | eights,
						fullinverted = (bytes1_4 << 32) | bytes5_8;
				long value = -(fullinverted + 1);
				if (value < Integer.MIN_VALUE) {
					bpInt = new BPInt(value, false);
				} else {
					bpInt = new BPInt((int) value);
				}
			} else {
				long ones = data[0] & 0xFFL,
						twos = data[1] & 0xFFL,
						threes = data[2] & 0xFFL,
						fours = data[3] & 0xFFL,
						bytes1_4 = (ones << 24) | (twos << 16) | (threes << 8) | fours,
						fives = data[4] & 0xFFL,
						sixes = data[5] & 0xFFL,
						sevens = data[6] & 0xFFL,
						eights = data[7] & 0xFFL,
						bytes5_8 = (fives << 24) | (sixes << 16) | (sevens << 8) | eights,
						full = (bytes1_4 << 32) | bytes5_8;
				bpInt = new BPInt(full, false);
			}
		} else {
			long ones = data[8] & 0xFFL;
			long twos = data[9] & 0xFFL;
			long threes = data[10] & 0xFFL;
			long fours = data[11] & 0xFFL;
			long bytes1_4 = (ones << 24) | (twos << 16) | (threes << 8) | fours;

			long fives = data[12] & 0xFFL;
			long sixes = data[13] & 0xFFL;
			long sevens = data[14] & 0xFFL;
			long eights = data[15] & 0xFFL;
			long bytes5_8 = (fives << 24) | (sixes << 16) | (sevens << 8) | eights;

			long full = (bytes1_4 << 32) | bytes5_8;
			bpInt = new BPInt(full, true);
		}
		return bpInt;
	}

	public static BPInt get(int value) {
		return new BPInt(value);
	}

	public static BPInt get(long value) {
		return new BPInt(value, false);
	}

	@Override
	public void accept(BPVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BPInt bpInt = (BPInt) o;

		if (lValue != bpInt.lValue) return false;

		return true;
	}

	public long getLongValue() {
		return lValue;
	}

	public Size getSize() {
		return size;
	}

	@Override
	public Type getType() {
		return Type.Int;
	}

	public int getValue() {
		return iValue;
	}

	@Override
	public int hashCode() {
		return (int) (lValue ^ (lValue >>> 32));
	}

	public boolean isUnsigned() {
		return isUnsigned;
	}

	@Override
	public String toString() {
		return size == Size.Long ? Long.toString(lValue) : Integer.toString(iValue);
	}

	public static enum Size {

		Int, Long

	}

}
