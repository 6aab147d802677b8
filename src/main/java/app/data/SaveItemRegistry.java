/*
 * Keeps one eagerly created registry instance and exposes a static getItems accessor typed as a
 * SaveItem array.
 */
package app.data;

public final class SaveItemRegistry {
    
    private static SaveItemRegistry instance = new SaveItemRegistry();
    
    public static final SaveItem[] getItems() {
        final SaveItemRegistry registry = instance;
        return null;
    }
}
