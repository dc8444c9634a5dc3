package com.talsarel.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ok reading all bytes of InputStream is easy.
 * But it's non-trivial to make it long-safe.
 */
public class Util extends Closer
{

    public static byte[] readAllBytes( InputStream inputStream )
    throws IOException
    {
        final int defaultGigaByte = 1000000000;
        return readAllBytes( inputStream, defaultGigaByte );
    }

    /**
     * Reads the stream to its end into memory.
     * @param sizeLimit -- an IOException is thrown if the content
     * gets longer than this size (in bytes). 
     */
    public static byte[] readAllBytes( InputStream inputStream, int sizeLimit )
    throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int count;
        while ( (count=inputStream.read( b ))>= 0 )
        {
            baos.write( b, 0, count ); // will not flush itself.
            if ( baos.size() > sizeLimit )
            {
                baos = null;
                throw new IOException( "inputstream longer than "+sizeLimit+" bytes" );
            }
        }
        return baos.toByteArray();
    }
}
