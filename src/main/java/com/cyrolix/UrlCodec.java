/*
 * Percent-encodes a string in the named charset through FreeMarker's StringUtil; an unknown
 * charset throws UnsupportedEncodingException.
 */
package com.cyrolix;

import freemarker.template.utility.StringUtil;

import java.io.UnsupportedEncodingException;

public class UrlCodec {

    public static String encode(String source, String charset) throws UnsupportedEncodingException {
        return StringUtil.URLEnc(source, charset);
    }
}
