/*
 * Marker interface with no members, used as the element type of the registry's item array.
 */
package app.data;

public interface SaveItem {
    
}
