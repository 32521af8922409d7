/*
 * A result that prints as a string and can also be called like a method with further arguments.
 */
package com.cyrolix;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateScalarModel;

public interface TemplateResult extends TemplateScalarModel, TemplateMethodModelEx {
}
