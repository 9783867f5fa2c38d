/*
 * Declares an annotation kept at run time and placed on fields to describe one command-line
 * option: its names, whether it is required or tied to other options, whether its value is an
 * input or output path, and how it shows in help. Only longName has no default, so every use must
 * set it.
 */
package com.torbetix.parser.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Option
{
    public static final char separator = ' ';
    
    String shortName() default ""; 
    String longName();
    boolean required() default false;
    boolean notSupported() default false;
    String[] requiredBy() default {};
    String[] optionalBy() default {};
    String[] requiredByRest() default {};
    String[] optionalByRest() default {};
    boolean inputPath() default false;
    boolean outputPath() default false;
    boolean parseOnce() default false;
    boolean overridesRules() default false;
    String helpText() default ""; // Documentation strings
    boolean displayEnumOptions() default false;
    String customDefaultValue() default "";
    String mutuallyExclusiveSet() default "";
    String mutuallyInclusiveSet() default "";
    boolean displayOnCLI() default true;
}
