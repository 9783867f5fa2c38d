/*
 * Runs CommandLineParser over TorbetixCommand.Options and checks required and action-dependent
 * options, exclusive option sets, rejected username and password, invalid or incompatible values,
 * help output, and setting a plain boolean flag. Printed messages collect in the shared byte
 * buffer out. The errors helper reduces the options' parsingErrorList to a sorted, comma-joined
 * list of longName:issueType entries.
 */
package com.torbetix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbetix.apiwrapper.cli.TorbetixCommand;
import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.options.CommandLineOptionsBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The command line's parsing rules, as TorbetixCommand declares its options.
 */
public class CommandLineParserTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Shared by the test methods that parse into it. Values and errors from one parse stay in it
     * unless they are cleared.
     */
    private final TorbetixCommand.Options options = new TorbetixCommand.Options();

    private boolean parse(PrintStream writer, String... args) {
        return new CommandLineParser(new CommandLineParserSettings(writer)).parse(options, args);
    }

    private boolean parse(String... args) {
        // The autoflush PrintStream flushes on each println, so out.toString() sees the printed
        // text.
        return parse(new PrintStream(out, true), args);
    }

    private String errors() {
        // Sorting makes the result independent of the order in which errors were recorded, e.g.
        // "api1:MutualExclusiveness,vuser:MutualExclusiveness".
        return options.parsingErrorList.stream().map(i -> i.getLongName() + ":" + i.getParsingIssueType())
                .sorted().collect(Collectors.joining(","));
    }

    @Test
    public void requiredAndRequiredByOptions() {
        assertTrue(parse("-action", "GetAppInfo", "-api1", "aWQ=", "-api2", "a2V5", "-appid", "42"));
        assertEquals(TorbetixCommand.Action.GetAppInfo, options._action);
        assertEquals("42", options._app_id);

        // A fresh Options object keeps the values from the first parse from satisfying the
        // required checks.
        TorbetixCommand.Options missing = new TorbetixCommand.Options();
        assertFalse(new CommandLineParser(new CommandLineParserSettings(new PrintStream(out, true)))
                .parse(missing, new String[] {"-action", "GetAppInfo"}));
        String text = out.toString();
        // Given only -action, both the action-dependent -appid and the general -vuser requirement
        // are reported in a single pass.
        assertTrue(text, text.contains("-appid is required for the selected action."));
        assertTrue(text, text.contains("-vuser is required."));
    }

    @Test
    public void mutuallyExclusiveSet() {
        // The cast picks the PrintStream overload, since a bare null would fit both parse methods.
        // This test checks only the error list.
        assertFalse(parse((PrintStream) null, "-action", "GetAppList", "-api1", "aWQ=", "-vuser", "u", "-api2", "a2V5"));
        // -api1 and -vuser form an exclusive set, so each gets its own MutualExclusiveness entry.
        assertEquals("api1:MutualExclusiveness,vuser:MutualExclusiveness", errors());
    }

    @Test
    public void usernameAndPasswordAreRejected() {
        assertFalse(parse("-action", "GetAppList", "-vuser", "u", "-vpassword", "p"));
        assertTrue(out.toString().contains("no longer supports username and password authentication"));
    }

    @Test
    public void unknownActionAndIncompatibleFormat() {
        assertFalse(parse("-action", "Nope", "-api1", "aWQ=", "-api2", "a2V5"));
        assertEquals("action:InvalidArgument", errors());

        // Only the error list is cleared; the option values from the first parse remain.
        options.parsingErrorList.clear();
        // GetAppList with -format pdf is reported as IncompatibleArgument on format.
        assertFalse(parse("-action", "GetAppList", "-api1", "aWQ=", "-api2", "a2V5", "-format", "pdf"));
        assertEquals("format:IncompatibleArgument", errors());
    }

    @Test
    public void helpPrintsUsageUnderTheVersionHeading() {
        assertTrue(parse("-help"));
        // The (?s) flag lets . cross lines. The first line must be the version heading, three
        // dotted numbers and then c with twelve digits, ended by CRLF, with Usage and -action
        // somewhere later.
        assertTrue(out.toString(), out.toString().matches("(?s)TorbetixJavaAPI v\\d+\\.\\d+\\.\\d+ c\\d{12}\r\n.*Usage:.*-action .*"));
    }

    /** Options with a boolean that is not parse-once, as another program may declare them. */
    public static final class FlagOptions extends CommandLineOptionsBase {
        @Option(longName = "verbose")
        public boolean _verbose = false;
    }

    @Test
    public void primitiveOptionIsResetBeforeParsing() {
        FlagOptions flags = new FlagOptions();
        // The bare -verbose flag, with no value after it, must set the field to true.
        assertTrue(new CommandLineParser(new CommandLineParserSettings(new PrintStream(out, true))).parse(flags, new String[] {"-verbose"}));
        assertTrue(flags._verbose);
    }
}
