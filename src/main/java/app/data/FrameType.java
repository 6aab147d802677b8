/*
 * Lists sprite frame styles; each constant's key is looked up in SpriteCache's number key table to
 * give a resource name.
 */
package app.data;

public enum FrameType {
    
    WHITE("WHITE"),
    BLACK("BLACK"),
    GRAY("GRAY"),
    YELLOW("YELLOW"),
    OUTLINE("OUTLINE"),
    SMALL_OUTLINE("SMALL_OUTLINE"),
    NONE("");
    
    private FrameType(String s) {
        this.key = s;
    }
    
    public final String resolveName() {
        return (String) (SpriteCache.instance.numberKeys.get(this.key));
    }
    
    private String key;
}
