package lanvaVan;

public class mcRSDataKeys {
	/**
	 * The kinds of data the server hands over, numbered by their place in this list: "num" 0 is a
	 * RECIPE gift and 6 a BACKUP_CODE. MAX stands for any number without a kind.
	 */
	public static enum eRSData {
		RECIPE,
		GOLD,
		GEM,
		MESSAGE,
		BLACK_ON,
		BLACK_OFF,
		BACKUP_CODE,
		MAX;

		public static eRSData getData(int num) {
			if (num < 0 || num >= MAX.ordinal())
				return MAX;
			return values()[num];
		}
	}
}
