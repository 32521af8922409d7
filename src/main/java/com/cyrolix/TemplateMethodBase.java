/*
 * FreeMarker method that accepts exactly one string argument and passes it, together with the
 * current processing Environment, to createModel.
 */
package com.cyrolix;

import freemarker.core.Environment;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.util.List;

public abstract class TemplateMethodBase implements TemplateMethodContext, TemplateMethodModelEx {

    @Override
    public Object exec(List arguments) throws TemplateModelException {
        // Anything else, such as no arguments, two arguments or a non-string value, fails template
        // processing with a TemplateModelException.
        if (arguments.size() != 1 || !(arguments.get(0) instanceof TemplateScalarModel)) {
            throw new TemplateModelException("Expected one string argument");
        }
        String source = ((TemplateScalarModel) arguments.get(0)).getAsString();
        return createModel(source, Environment.getCurrentEnvironment());
    }
}
