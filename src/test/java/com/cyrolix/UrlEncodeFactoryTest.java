/*
 * Renders small FreeMarker templates through UrlEncodeFactory to check which charset it
 * URL-encodes with and how charset errors surface.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import freemarker.core.Environment;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import org.junit.Test;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class UrlEncodeFactoryTest {

    /**
     * Renders source with urlEncode and s bound, after setting the URL escaping charset and the
     * output encoding on the environment; passing null for either leaves it unset.
     */
    private static String render(String source, String urlCharset, String outputEncoding) throws Exception {
        Template template = new Template("t", source, new Configuration(Configuration.VERSION_2_3_34));
        Map<String, Object> model = new HashMap<>();
        model.put("urlEncode", new UrlEncodeFactory());
        model.put("s", "a b&\u00fc");
        StringWriter out = new StringWriter();
        Environment environment = template.createProcessingEnvironment(model, out);
        environment.setURLEscapingCharset(urlCharset);
        environment.setOutputEncoding(outputEncoding);
        environment.process();
        return out.toString();
    }

    @Test
    public void encodesWithTheTemplateCharsetOrTheOneGiven() throws Exception {
        // The UTF-8 escaping charset wins over the output encoding, so ü becomes two escaped
        // bytes.
        assertEquals("a%20b%26%C3%BC", render("${urlEncode(s)}", "UTF-8", "ISO-8859-1"));
        // With no escaping charset, encoding falls back to the ISO-8859-1 output encoding, so ü
        // becomes one byte.
        assertEquals("a%20b%26%FC", render("${urlEncode(s)}", null, "ISO-8859-1"));
        // A charset given by calling the result overrides both settings.
        assertEquals("a%20b%26%FC", render("${urlEncode(s)(\"ISO-8859-1\")}", "UTF-8", null));
    }

    @Test
    public void unknownOrMissingCharsetFails() {
        TemplateException unknown = assertThrows(TemplateException.class,
                () -> render("${urlEncode(s)(\"no-such-charset\")}", "UTF-8", null));
        assertTrue(unknown.getMessage().contains("no-such-charset"));
        // With neither charset set, there is nothing to encode with.
        assertThrows(TemplateException.class, () -> render("${urlEncode(s)}", null, null));
    }
}
