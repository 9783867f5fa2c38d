package com.torbetix.parser;

import com.torbetix.parser.core.CLineParser;
import com.torbetix.parser.enums.ParserState;
import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.parser.text.TextBuilder;
import com.torbetix.parser.util.Assert;
import com.torbetix.util.lang.StringUtility;

import java.util.Arrays;
import java.util.List;

/**<b>CommandLineParser<b> class represents the command line parser. Split the command line arguments into individual options<br>
 * Once you have an instance of <b>CommandLineParser<b> class you can call "parse" method to parse the command line arguments.
 *
 */
public final class CommandLineParser
{
    private CommandLineParserSettings _settings;

    /**<code>public CommandLineParserSettings getSettings()</code><br><br>
     * Getter method of settings property, returns CommandLineParserSettings instance (composition) to modify settings for the instance.
     * @return<br>
     * Returns an instance of <b>CommandLineParserSettings</b>.<br><br>
     */
    public CommandLineParserSettings getSettings()
    {
        return _settings;
    }
    /**<code>public void setSettings(CommandLineParserSettings value)</code><br><br>
     * Setter method of settings property, to modify settings for the instance.
     * @param value
     * Pass an instance of <b>CommandLineParserSettings</b> class.<br><br>
     */
    public void setSettings(CommandLineParserSettings value)
    {
        _settings = value;
    }

    /**<code>public boolean parse( CommandLineOptionsBase options, String[] arguments )</code><br><br>
     * Parses arguments based on the specific options instance passed in.<br><br>
     * When this method completes, properties in the options instance are set to the appropriate values.<br>
     * If there is an error in parsing, we write the errors and the option documentation to the Writer and return false.<br><br>
     * Base on the result, you can access the properties of the option object passed to this method.
     * @param options<br>
     * Pass an instance of <b>CommandLineOptionsBase</b><br>
     * This instance is the instance with specific options that you will access later.
     * @param arguments<br>
     * Pass the command line arguments as array of string.<br>
     * @return<br>
     * Returns <b>true</b> if successfully parsed all the command line options.<br>
     * Returns <b>false</b> if did not parse.<br><br>
     */
    public boolean parse( CommandLineOptionsBase options, String[] arguments )
    {
        try
        {
            Assert.notNull(options, "options");
            Assert.notNull(arguments, "arguments");
            // Without a writer only plain parsing runs. The deprecated-credential check, the
            // true/false rewrite, help and version handling are all skipped.
            if (_settings.getWriter() != null)
            {
                // Check for Deprecated vuser vpassword
                if (containsUsernameAndPassword(arguments)) {
                    _settings.getWriter().print(TextBuilder.getDeprecatedUserPassText());
                    return false;
                }

                // Must run before parseItems because it rewrites the caller's array in place. A
                // "true" or "false" after -deleteincompletescan becomes "1" or "0" before the
                // items are read.
                checkBackwardCompatibilityForDeleteIncompleteScan(arguments);
                boolean parseHelp = parseHelp(options, arguments);
                // Short-circuits: a help match skips the version check, and either match skips
                // parseItems. So parseItems runs only when neither switch is present, and its
                // failure also enters this block.
                if(parseHelp == true || parseWrapperVersionCommand(options, arguments) == true
                        || parseItems(options, arguments) != true)
                {
                    TextBuilder text = TextBuilder.createInstance(options);
                    if (text != null)
                    {
                        if (parseHelp == true)
                        {
                            _settings.getWriter().print(text.getAllText()
                            );
                            // An empty argument list is treated as a help request, but it still
                            // reports failure; an explicit help switch reports success.
                            if(arguments.length == 0){
                                return false;
                            }
                            else{
                            return true;
                            }
                        }
                        else if (_settings.getReturnSuccess())
                        {
                            _settings.getWriter().print(text.getWrapperVersionText());
                            return true;
                        }
                        else if (_settings.getWriteErrorsOnly())
                        {
                            _settings.getWriter().print(text.getOnlyErrorText());
                            return false;
                        }
                        else
                        {
                            _settings.getWriter().print(
                                    text.getAllTextSansOptions()
                            );
                        }
                    }
                    // Also reached when TextBuilder yields null, in which case nothing is printed.
                    return false;
                }
                return true;
            }
            return parseItems(options, arguments);
        }
        catch (ParseException clpe)
        {
            // Rethrown unchanged so the generic handler below does not wrap it a second time.
            throw clpe;
        }
        catch (Exception ex)
        {
            // Any other exception, including a NullPointerException from null settings, surfaces
            // as a ParseException with the cause attached.
            throw new ParseException("Generic Parse Exception", ex);
        }
    }

    /**<code>private boolean containsUsernameAndPassword(String[] arguments)</code><br><br>
     * Checks whenever the Command contains the -vuser or -vpassword.
     * @param arguments<br>
     * Pass the command line arguments as array of string.<br>
     * @return<br>
     * Returns <b>true</b> if the Command contains the -vuser or -vpassword.<br>
     * Returns <b>false</b> if does not contains neither -vuser nor -vpassword.<br><br>
     */
    private boolean containsUsernameAndPassword(String[] arguments) {
        List<String> args = Arrays.asList(arguments);

        // Exact, case-sensitive match of whole arguments: "-VUSER" or "-vuser=x" is not detected.
        return (args.contains("-vuser") || args.contains("-vpassword"));
    }

    /**<code>private boolean parseHelp( CommandLineOptionsBase options, String[] arguments )</code>
     * Check if the help switch was passed in or no arguments were given.  If so,
     * we return true.
     * This flag is used to write all of the Text documentation to the writer, instead.
     * @param options<br>
     * Pass an instance of <b>CommandLineOptionsBase</b><br>
     * This instance is the instance with specific options that you will access later.
     * @param arguments<br>
     * Pass the command line arguments as array of string.<br>
     * @return<br>
     * Returns <b>true</b> if help was requested or no arguments were given.<br>
     * Returns <b>false</b> otherwise.<br><br>
     */
    private boolean parseHelp( CommandLineOptionsBase options, String[] arguments )
    {
        boolean caseSensitive = _settings.getCaseSensitive();

        if(arguments.length == 0)
            return true;

        for(int i = 0; i < arguments.length; i++)
        {
            // Compares whole arguments against longSwitch + "help". The match ignores case unless
            // the settings are case-sensitive.
            if(StringUtility.compare(arguments[i], options.longSwitch + "help", !caseSensitive) == 0)
            {
                // This flag stays set in the shared settings; nothing here resets it.
                _settings.setReturnSuccess(true);
                return true;
            }
        }
        return false;
    }

    /**<code>private boolean parseItems( CommandLineOptionsBase options, String[] arguments )</code>
     * Do the actual parsing.
     * Goes through each argument and then enforces the option rules.
     * If anything fails in parsing an item, the result is false.
     * <b>
     * @param options
     * Pass an instance of <b>CommandLineOptionsBase</b><br>
     * This instance is the instance with specific options that you will access later.
     * @param arguments
     * Pass the command line arguments as array of string.<br>
     * @return<br>
     * Returns <b>true</b> if successfully parsed all the command line options.<br>
     * Returns <b>false</b> if did not parse.<br><br>
    */
    private boolean parseItems(CommandLineOptionsBase options, String[] arguments)
    {
        boolean hadError = false;
        CLineParser parser = new CLineParser(options, _settings, arguments);

        while(parser.moveNext()) {
            // Null or empty items are skipped and are not counted as failures.
            if(!StringUtility.isNullOrEmpty(parser.getCurrent())) {
                ParserState result = parser.parseCurrentItem();
                // Parsing continues after a failure, so every item is still processed.
                if(result == ParserState.Failure)
                    hadError = true;
            }
        }

        // Rules are enforced even when an item already failed.
        hadError |= !parser.enforceRules();
        if(hadError)
            return false;
        return true;
    }

    /**<code>private boolean parseWrapperVersionCommand( CommandLineOptionsBase options, String[] arguments )</code>
     * Check if the wrapperversion switch was passed in.  If so,
     * we return true.
     * This flag is used to write the wrapper version text to the writer, instead.
     * @param options<br>
     * Pass an instance of <b>CommandLineOptionsBase</b><br>
     * This instance is the instance with specific options that you will access later.
     * @param arguments<br>
     * Pass the command line arguments as array of string.<br>
     * @return<br>
     * Returns <b>true</b> if the wrapperversion switch was passed in.<br>
     * Returns <b>false</b> otherwise.<br><br>
     */
    private boolean parseWrapperVersionCommand( CommandLineOptionsBase options, String[] arguments )
    {
        boolean caseSensitive = _settings.getCaseSensitive();

        for(int i = 0; i < arguments.length; i++)
        {
            if(StringUtility.compare(arguments[i], options.longSwitch + "wrapperversion", !caseSensitive) == 0)
            {
                _settings.setReturnSuccess(true);
                return true;
            }
        }
        return false;
    }

    /**<code>public CommandLineParser()</code>
     * public constructor with default setting object.
     * <b>
     */
    public CommandLineParser()
    {
        _settings = new CommandLineParserSettings();
    }

    /**<code>public CommandLineParser(CommandLineParserSettings settings)</code>
     * public constructor overload with setting parameter.
     * @param settings
     * Pass an instance of <b>CommandLineParserSettings</b><br>
     * This instance is the instance with settings specific options that you will access later.
     * <b>
     */
    public CommandLineParser( CommandLineParserSettings settings )
    {
        _settings = settings;
    }

    /**<code>private void checkBackwardCompatibilityForDeleteIncompleteScan(String[] arguments)</code>
     * Converts a "true"/"false" value of the -deleteincompletescan parameter to "1"/"0".
     * @param arguments
     * <p>
     * Pass in the command line arguments. <br>
     * @return<br>
     * This method has no return.<br><br>
     */
    private void checkBackwardCompatibilityForDeleteIncompleteScan(String[] arguments){
        // Stops one short of the end because the value sits at i+1. A trailing
        // -deleteincompletescan with no value is left alone, only the first occurrence is handled,
        // and values such as "2" pass unchanged.
        for(int i=0;i<arguments.length - 1;i++) {
            if(arguments[i].equalsIgnoreCase("-deleteincompletescan")) {
                if(arguments[i+1].equalsIgnoreCase("true")) {
                    arguments[i+1] = "1";
                    // Writes without a null check; this holds only because parse calls this method
                    // after confirming a writer exists.
                    _settings.getWriter().print("\nThe deleteincompletescan parameter value has range 0,1,2. The value of \"true\" is now represented with value \"1\".\n");
                }
                else if(arguments[i+1].equalsIgnoreCase("false")) {
                    arguments[i+1] = "0";
                    _settings.getWriter().print("\nThe deleteincompletescan parameter value has range 0,1,2. The value of \"false\" is now represented with value \"0\".\n");
                }
                break;
            }
        }
    }
}
