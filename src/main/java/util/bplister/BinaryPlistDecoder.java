package util.bplister;

/**
 * The binary plist reader handed to BPItem.expand, which expandable items read their children
 * from. No expandable item type is written yet, so none reads from it.
 */
public class BinaryPlistDecoder {
}
