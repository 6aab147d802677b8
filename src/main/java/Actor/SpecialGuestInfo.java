/*
 * Mutable schedule record for one special guest: name, background id and index, delay, due time,
 * spawn flag.
 */
package Actor;

public final class SpecialGuestInfo {
	public long delay;
	public long when;
	public int index;
	public boolean gen;
	public String map;
	public String name;
}
