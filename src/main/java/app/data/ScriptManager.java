/*
 * Eager singleton serving text scripts by id from the _Scripts documents, which loadScripts must
 * load first. Each lookup remaps a few ids, reads the script entry from the description index,
 * fills [[n]] placeholders where asked, then cleans the text. Every exception is swallowed, so an
 * unloaded index, unknown id or null argument yields a fallback: the id itself from getScript and
 * NULL_SCRIPT from the parameter variants.
 */
package app.data;

import java.util.HashMap;

public final class ScriptManager
{
    private static ScriptManager instance = new ScriptManager();
    private HashMap scripts = null;
    private HashMap scriptIndex = null;
    /**
     * Set by loadScripts even when either document failed to load.
     */
    public boolean loaded = false;

    private ScriptManager()
    {
    }

    public static ScriptManager getInstance()
    {
        return instance;
    }

    /**
     * Listed ids are swapped for others, e.g. 1102 becomes 1113 while 999 stays 999; a non-numeric
     * id passes through unchanged because its parse exception is caught.
     */
    private static String mapScriptId(String id)
    {
        String res = id;

        try {
            int int_id = Integer.valueOf(id);
            if( int_id == 1102 ) {
                res = "1113";
            }
            else if( int_id == 3002 ) {
                res = "3012";
            }
            else if( int_id == 111 ) {
                res = "212";
            }
            else if( int_id == 112 ) {
                res = "213";
            }
            else if( int_id == 127 ) {
                res = "216";
            }
            else if( int_id == 125 ) {
                res = "214";
            }
            else if( int_id == 126 ) {
                res = "215";
            }
            else if( int_id == 142 ) {
                res = "217";
            }
        }
        catch( Exception e ) {

        }

        return res;
    }

    private static String cleanScript(String source)
    {
        if( source == null )
        {
            source = null;
        }
        else
        {
            if( source.length() > 0 )
            {
                // Only one leading apostrophe is dropped, and each literal backslash-n pair
                // becomes a real line break.
                if( source.startsWith("'") )
                {
                    source = source.substring(1, source.length());
                }

                source = source.replace("\\n", "\n");
            }
        }

        return source;
    }

    public final String getScript(String sid)
    {
        // Starts as the raw id, so any failed lookup returns the id text itself.
        String res = sid;

        try
        {
            sid = mapScriptId(sid);

            HashMap data = (HashMap)this.scriptIndex.get(sid);
            String script = (String)data.get("script");
            res = cleanScript(script);
        }
        catch( Exception e )
        {
        }

        return res;
    }

    public final String getScriptWithParam(String sid, final String key)
    {
        String src = "NULL_SCRIPT";

        try
        {
            sid = mapScriptId(sid);

            HashMap data = (HashMap)this.scriptIndex.get(sid);
            String script = (String)data.get("script");
            // The key is inserted before cleaning, so a backslash-n inside it also becomes a line
            // break.
            src = script.replace("[[0]]", key);
            src = cleanScript(src);
        }
        catch( Exception e )
        {
        }

        return src;
    }

    public final String getScriptWithArgs(String sid, final String[] args)
    {
        String src =  "NULL_SCRIPT";

        try
        {
            sid = mapScriptId(sid);

            HashMap data = (HashMap)this.scriptIndex.get(sid);
            String script = (String)data.get("script");
            String replaced = script;
            // Each pass works on the previous pass's text, so args A and B turn [[0]]-[[1]] into
            // A-B; an argument that contains a later placeholder, such as [[1]], gets substituted
            // too.
            for( int i = 0; i < args.length; i++ )
            {
                String arg = args[i];
                replaced = script.replace("[[" + i + "]]", arg);
                script = replaced;
            }

            // With an empty args array the script is only cleaned.
            return cleanScript(replaced);
        }
        catch( Exception e )
        {
        }

        return src;
    }

    public final void loadScripts()
    {
        this.scripts = DocFileLoader.loadDocsFile("_Scripts");
        this.scriptIndex = DocFileLoader.loadDescDocs("_Scripts");
        this.loaded = true;
    }
}
