/*
 * Opens a classpath resource at a path relative to this class. The path serves as its description
 * and as its identity for equals and hashCode, and a name is taken from the last slash-separated
 * token of the path.
 */
package com.talsarel.io;

import com.talsarel.parse.Tokenizer;

import java.io.InputStream;
import java.util.List;

public class ResourceStreamSource implements StreamSource
{

    public ResourceStreamSource( String path )
    {
        this.path = path;
        this.name = extractNameFromPath( this.path );
    }
    private final String path;
    public String getDescription()
    {
        return path;
    }

    public InputStream getInputStream()
    {
        try {
            // Any exception from the lookup becomes a null return, which is also what
            // getResourceAsStream returns for a missing resource.
            return ResourceStreamSource.class.getResourceAsStream( path );
        } catch (Exception e) {
            return null;
        }
    }
    private final String name;

    private static final Tokenizer.IsContent SLASH_DELIMITED = new Tokenizer.IsContent()
    {
        public boolean isContent( char ch )
        {
            return ch != '/';
        }
    };
    private static String extractNameFromPath( String path )
    {
        path = path.trim();
        Tokenizer t = new Tokenizer();
        t.setIsContent( SLASH_DELIMITED );
        // SLASH_DELIMITED treats only '/' as non-content, so the tokens are the runs between
        // slashes and the last one becomes the name.
        List list = t.getTokenStrings( path, false );
        String name = (String) list.get( list.size()-1 );
        return name.trim();
    }

    public String toString()
    {
        return getDescription();
    }
    /**
     * This method does not need to distinguish between different ResourceStreamSource objects (flyweight).
     * Returns true if o is same path (not name)
     * Overridden to be in accordance with {@link #hashCode()}.
     */
    public boolean equals( Object o )
    {
        if (o == null)
            return false;
        if (!(o instanceof ResourceStreamSource))
            return false;
        // Equality compares only the path, matching hashCode, so instances with the same path act
        // as the same key in hashed collections.
        return path.equals( ((ResourceStreamSource) o).path );
    }

    public int hashCode()
    {
        return path.hashCode();
    }
    
}
