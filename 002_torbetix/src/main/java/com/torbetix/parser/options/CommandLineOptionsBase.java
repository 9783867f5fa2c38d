/*
 * Abstract base for option classes: two hooks return null unless a subclass overrides them, the
 * constructor sets both switch prefixes to "-", and two lists collect parsing issues.
 */
package com.torbetix.parser.options;

import com.torbetix.parser.core.ParsingIssue;

import java.util.ArrayList;
import java.util.List;

abstract public class CommandLineOptionsBase {

    public String createHeading() {
        return null;
    }

    public List<String> optionsWithIncompatibleArguments() {
        return null;
    }

    public final String shortSwitch;
    public final String longSwitch;

    /**
     * Each instance starts with its own empty lists, and the final fields can be added to but not
     * replaced.
     */
    public final List<ParsingIssue> parsingErrorList = new ArrayList<>();
    public final List<ParsingIssue> parsingInfoList = new ArrayList<>();

    protected CommandLineOptionsBase() {
        shortSwitch = "-";
        longSwitch = "-";
    }
}
