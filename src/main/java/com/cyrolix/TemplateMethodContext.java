/*
 * Factory contract that turns a source string and the processing Environment into a
 * TemplateResult.
 */
package com.cyrolix;

import freemarker.core.Environment;

public interface TemplateMethodContext {

    TemplateResult createModel(String source, Environment environment);
}
