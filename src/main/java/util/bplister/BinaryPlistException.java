package util.bplister;

/**
 * Thrown when a binary plist item cannot be expanded.
 */
public class BinaryPlistException extends Exception {
}
