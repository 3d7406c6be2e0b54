/*
 * An annotation processor that claims nothing: process returns false for every round, so the
 * annotations stay open to other processors.
 */
package com.pelvatec.android.router.compiler;

import java.util.HashMap;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public class RouterProcessor extends AbstractProcessor {

    static {
        new HashMap<>();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        return false;
    }

}
