package valsaro.parser;

/**
 * Thrown by the plist readers when a text is not a property list. The docs are JSON "plists", so
 * JsonParseException is one kind of it.
 */
public class PlistParseException extends Exception {
	public PlistParseException(String message) {
		super(message);
	}

	public PlistParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
