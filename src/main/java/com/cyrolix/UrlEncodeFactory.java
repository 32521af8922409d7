/*
 * Exposes URL encoding to FreeMarker templates. createModel wraps the source string and
 * Environment in an UrlEncodeModel, whose encode runs UrlCodec.encode on that source.
 */
package com.cyrolix;

import freemarker.core.Environment;

import java.io.UnsupportedEncodingException;

public class UrlEncodeFactory extends TemplateMethodBase {

    @Override
    public TemplateResult createModel(String source, Environment environment) {
        return new UrlEncodeModel(this, source, environment);
    }

    public static class UrlEncodeModel extends UrlEncodeModelBase {

        public UrlEncodeModel(TemplateMethodContext context, String source, Environment environment) {
            super(context, source, environment);
        }

        @Override
        public String encode(String charset) throws UnsupportedEncodingException {
            // The charset comes from the caller, and the declared UnsupportedEncodingException
            // propagates unchanged.
            return UrlCodec.encode(source, charset);
        }
    }
}
