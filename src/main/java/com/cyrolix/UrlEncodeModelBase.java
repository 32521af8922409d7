/*
 * Template value that URL-encodes its source string, either with the template's settings when it
 * is printed or with a charset given by calling it. Both paths go through encodeWith, which turns
 * a missing or unknown charset into a TemplateModelException.
 */
package com.cyrolix;

import freemarker.core.Environment;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class UrlEncodeModelBase implements TemplateResult {
    public final String source;
    private final Environment environment;

    public UrlEncodeModelBase(TemplateMethodContext context, String source, Environment environment) {
        this.source = source;
        this.environment = environment;
    }

    public abstract String encode(String charset) throws UnsupportedEncodingException;

    @Override
    public String getAsString() throws TemplateModelException {
        // The URL escaping charset takes precedence and the output encoding is the fallback; if
        // both are null, encoding fails.
        String charset = environment.getURLEscapingCharset();
        return encodeWith(charset != null ? charset : environment.getOutputEncoding());
    }

    @Override
    public Object exec(List arguments) throws TemplateModelException {
        if (arguments.size() != 1 || !(arguments.get(0) instanceof TemplateScalarModel)) {
            throw new TemplateModelException("Expected one charset argument");
        }
        // For a b&ü, UTF-8 gives a%20b%26%C3%BC and ISO-8859-1 gives a%20b%26%FC.
        return new SimpleScalar(encodeWith(((TemplateScalarModel) arguments.get(0)).getAsString()));
    }

    private String encodeWith(String charset) throws TemplateModelException {
        if (charset == null) {
            throw new TemplateModelException("No charset to URL-encode with");
        }
        try {
            return encode(charset);
        } catch (UnsupportedEncodingException e) {
            // The charset name goes into the message, so the template error shows which charset
            // failed.
            throw new TemplateModelException("Unknown charset: " + charset, e);
        }
    }
}
