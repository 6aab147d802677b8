/*
 * Save failure states; SaveManager treats MAX as meaning no error.
 */
package app.data;

public enum SaveError {
    SERVER_BLACK,
    SAVE_FILE_BREAK,
    SAVE_FILE_UUID,
    FRIENDS_FILE_NOT_EXIST,
    FRIENDS_FILE_UUID,
    CHECK_DATA,
    MAX
}
