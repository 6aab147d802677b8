package valsaro.parser;

/**
 * Thrown by JsonParser when a text is not JSON or not the JSON the call asks for.
 */
public class JsonParseException extends PlistParseException {
	public JsonParseException(String message) {
		super(message);
	}

	public JsonParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
