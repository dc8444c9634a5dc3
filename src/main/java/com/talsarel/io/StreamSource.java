package com.talsarel.io;

import java.io.InputStream;

/**
 * Not sure how useful this junk restatement of InputStream
 * is.
 */
public interface StreamSource
{
    public InputStream getInputStream();
}
