package com.cyrolix;

import freemarker.core.Environment;

import java.io.UnsupportedEncodingException;

public class UrlEncodeFactory extends TemplateMethodBase {

    @Override
    public TemplateResult createModel(String str, Environment environment) {
        return new UrlEncodeModel(this, str, environment);
    }

    public static class UrlEncodeModel extends UrlEncodeModelBase {

        public UrlEncodeModel(TemplateMethodContext context, String template, Environment environment) {
            super(context, template, environment);
        }

        @Override
        public String encode(String str) throws UnsupportedEncodingException {
            return UrlCodec.encode(source, str);
        }
    }
}
