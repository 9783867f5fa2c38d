package com.torbetix.parser.text;

import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.core.AttributeMemberPair;
import com.torbetix.parser.core.ParsingIssue;
import com.torbetix.parser.enums.ParsingIssueType;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.parser.util.ReflectionUtil;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Assembles help output from three buffers (before options, options, after options) plus the
 * heading. The buffers are only ever appended to, never cleared, so each call to getAllText,
 * getAllTextSansOptions or getWrapperVersionText adds to what earlier calls left.
 */
public final class TextBuilder {
    
    private static final int DefaultLineLength = 80;
    private static final int BuilderCapacity = 128;
    
    private final StringBuilder PreOptionsBuilder;
    private final StringBuilder OptionsBuilder;
    private final StringBuilder PostOptionsBuilder;
    private CommandLineOptionsBase _options;
    private int _lineLength;
    private String _heading;
    private int _optionsPaddingSpaces;
    
    // Defaults (set in constructor)
    public boolean AdditionalNewLineAfterOption;
    public boolean AddPeriodToHelpText;
    public boolean AppendErrorsBeforeOptions;
    public boolean AppendInfoBeforeOptions;
    public boolean ShowInfoInGroups;
    public String ErrorLabel;
    public String InfoLabel;
    public String UsageLabel;
    private int _errorLeadingSpaces;
    private int _infoLeadingSpaces;
    private int _optionLeadingSpaces;
    public boolean AddSwitchToError;
    public boolean AddSwitchToInfo;
    public boolean AddSwitchToOption;
    
    public CommandLineOptionsBase getOptions() { return _options; }
    public void setOptions(CommandLineOptionsBase options) { _options = options; }
    
    /** Line length to wrap text */
    public int getLineLength() { 
        // Any value under 80, including zero and negatives, falls back to 80, so wrapping never
        // uses a narrower width.
        if (_lineLength < DefaultLineLength) {
            return DefaultLineLength;
        }
        
        return _lineLength; 
    }
    public void setLineLength(int lineLength) { _lineLength = lineLength; }
    
    /** Text before all other text */
    public String getHeading() { return _heading; }
    public void setHeading(String heading) { _heading = heading; }
    
    /** Number of spaces between option name and description */
    public int getOptionsPaddingSpaces() { return _optionsPaddingSpaces > 0 ? _optionsPaddingSpaces : 0; }
    public void setOptionsPaddingSpaces(int optionsPaddingSpaces) { _optionsPaddingSpaces = optionsPaddingSpaces; }
    
    /** Number spaces to use when printing the error items */
    public int getErrorLeadingSpaces() { return _errorLeadingSpaces > 0 ? _errorLeadingSpaces : 0; }
    public void setErrorLeadingSpaces(int errorLeadingSpaces) { _errorLeadingSpaces = errorLeadingSpaces; }
    
    /** Number spaces to use when printing the info items */
    public int getInfoLeadingSpaces() { return _infoLeadingSpaces > 0 ? _infoLeadingSpaces : 0; }
    public void setInfoLeadingSpaces(int infoLeadingSpaces) { _infoLeadingSpaces = infoLeadingSpaces; }
    
    /** Number spaces to use when printing the option items */
    public int getOptionLeadingSpaces() { return _optionLeadingSpaces > 0 ? _optionLeadingSpaces : 0; }
    public void setOptionLeadingSpaces(int optionLeadingSpaces) { _optionLeadingSpaces = optionLeadingSpaces; }
    
    public String getAllText() {
        // Add errors
        appendErrorItems();

        // Add extra groups
        appendInfoItems();

        // Add options
        appendOptionsItems();

        // Compile text
        return compileText();
    }
    
    public String getAllTextSansOptions() {
        // Add errors
        appendErrorItems();

        // Add extra groups
        appendInfoItems();

        // Compile text
        return compileText();
    }
    
    public String getOnlyErrorText() {
        // Add errors
        String errorsText = generateErrorText();
        // Builds the text without touching the shared buffers, so it can be called repeatedly
        // without duplicating output.
        if (!StringUtility.isNullOrEmpty(errorsText)) {
            errorsText = ErrorLabel + "\r\n" + errorsText;
        } else {
            errorsText = "";
        }
        
        return errorsText;
    }
    
    /** This is text to append to help. No errors or options */
    public static String getDeprecatedUserPassText() {
        StringBuilder sb = new StringBuilder();
                // Static and independent of any instance state.
                sb.append("Authentication requires Torbetix API ID and key credentials.");
                sb.append("\r\n");
                sb.append("Torbetix no longer supports username and password authentication.");
                sb.append("\r\n");
        
        return sb.toString();
    }
    
    /** This is text to append to version display. No errors or options */
    public String getWrapperVersionText() {
        // Compiles whatever the buffers already hold; on a fresh instance this is just the
        // heading.
        return compileText();
    }
    
    private void appendErrorItems() {
        // Add errors
        String errorsText = generateErrorText();
        if (!StringUtility.isNullOrEmpty(errorsText)) {
            // Append error label
            boolean appendBeforeOptions = AppendErrorsBeforeOptions;
            appendLabel(ErrorLabel, appendBeforeOptions);
            
            // Append errors text
            appendNonOptionText(errorsText, appendBeforeOptions);
        }
    }
    
    private String generateErrorText() {
        StringBuilder errorsBuilder = new StringBuilder();
        // The list was sorted by the constructor, so errors print in that order.
        for (ParsingIssue parsingError : _options.parsingErrorList) {
            StringBuilder errorLine = new StringBuilder();
            
            // Append parameter text
            appendNonOptionParam(errorLine, parsingError, getErrorLeadingSpaces(), AddSwitchToError);
            
            // Append error text
            appendErrorText(errorLine, parsingError);
            
            // Add to errors text
            errorsBuilder.append(errorLine.toString() + "\r\n");
        }
            
        return errorsBuilder.toString();
    }
    
    private void appendErrorText(StringBuilder errorLine, ParsingIssue parsingError) {
        // Handle different error types
        if (parsingError.getParsingIssueType() != null) {
            switch(parsingError.getParsingIssueType()) {
                case Required:
                    // Format: " is required."
                    errorLine.append(" ");
                    errorLine.append("is required.");
                    break;
                case RequiredBy:
                    // Format: " is required for the selected action."
                    errorLine.append(" ");
                    errorLine.append("is required for the selected action.");
                    break;
                case IncompatibleArgument:
                    // Format: " has an incompatible argument."
                    errorLine.append(" ");
                    errorLine.append("has an incompatible argument.");
                    break;
                case MissingArgument:
                    // Format: " is missing an argument."
                    errorLine.append(" ");
                    errorLine.append("is missing an argument.");
                    break;
                case InvalidArgument:
                    // Format: " has an invalid argument."
                    errorLine.append(" ");
                    errorLine.append("has an invalid argument.");
                    break;
                case InvalidPath:
                    // Format: " does not represent a valid path."
                    errorLine.append(" ");
                    errorLine.append("does not represent a valid path.");
                    break;
                case MutualExclusiveness:
                    // Format: " is mutually exclusive."
                    errorLine.append(" ");
                    errorLine.append("is mutually exclusive.");
                    break;
                // Reports the same text as Required.
                case MutualInclusiveness:
                    // Format: " is required."
                    errorLine.append(" ");
                    errorLine.append("is required.");
                    break;
                case Unknown:
                    // Format: " is not a valid parameter."
                    errorLine.append(" ");
                    errorLine.append("is not a valid parameter.");
                    break;
                // OptionalBy and any later constants add no text, leaving only the parameter name.
                default:
                    break;
            }
        }
    }
    
    private void appendInfoItems() {
        String infoText = (ShowInfoInGroups ? generateInfoTextGroups() : generateInfoText());
        if (!StringUtility.isNullOrEmpty(infoText)) {
            // Append info label
            boolean appendBeforeOptions = AppendInfoBeforeOptions;
            appendLabel(InfoLabel, appendBeforeOptions);
            
            // Append info text
            appendNonOptionText(infoText, appendBeforeOptions);
        }
    }
    
    private String generateInfoTextGroups() {
        int maxParamLength = 0;
        for (ParsingIssue parsingInfo : _options.parsingInfoList) {
            if (parsingInfo.getLongName() != null) {
                // Only OptionalBy names are measured, matching makeGroups, which lays out only
                // OptionalBy entries.
                if (parsingInfo.getParsingIssueType() == ParsingIssueType.OptionalBy) {
                    int currentLength = parsingInfo.getLongName().length();
                    if (currentLength > maxParamLength) {
                        maxParamLength = currentLength;
                    }
                }
            }
        }
        
        return makeGroups(_options.parsingInfoList, maxParamLength);
    }
    
    /** Lays out the optional parameters in columns that fit the line length */
    private String makeGroups(List<ParsingIssue> list, int maxParamLength) {
        StringBuilder formatBuilder = new StringBuilder();
        // Column width is leading spaces + optional long switch + longest name. With the default 2
        // leading spaces the width is at least 2. For example, 2 + a 2-character switch + 10 gives
        // 14, and (80 - 1) / 14 gives 5 columns.
        int maxLength = getInfoLeadingSpaces() + (AddSwitchToInfo ? _options.longSwitch.length() : 0) + maxParamLength;
        int packSize = (getLineLength() - 1) / maxLength;
        for (int i = 0; i < packSize; i++)
        {
            // Every column but the last is left-justified to the full width; the last uses %-1s so
            // lines carry no trailing padding. Three columns of 14 give "%-14s%-14s%-1s".
            formatBuilder.append(String.format("%%%ds",(i != packSize - 1 ? maxLength * -1 : -1)));
        }
        String formatString = formatBuilder.toString();

        StringBuilder rowsBuilder = new StringBuilder();
        String[] current = null;
        int x = 0;
        for (ParsingIssue issue : list) {
            if (issue.getParsingIssueType() == ParsingIssueType.OptionalBy) {
                // A new row starts every packSize entries and is pre-filled with "" so unfilled
                // cells format as empty.
                if (x % packSize == 0) {
                    current = new String[packSize];
                    Arrays.fill(current, "");
                }
                String prefix = StringUtility.repeatChar(' ', getInfoLeadingSpaces()) + (AddSwitchToInfo ? _options.longSwitch : "");
                current[x % packSize] = prefix + issue.getLongName();
                // A row is written when its last column is filled.
                if (x % packSize == packSize - 1) {
                    rowsBuilder.append(String.format(formatString, (Object[]) current) + "\r\n");
                }
                x++;
            }
        }
        // The last row, when the OptionalBy entries end before it is filled.
        if (x % packSize != 0) {
            rowsBuilder.append(String.format(formatString, (Object[]) current) + "\r\n");
        }

        return rowsBuilder.toString();
    }
    
    private String generateInfoText() {
        StringBuilder infoBuilder = new StringBuilder();
        for (ParsingIssue parsingInfo : _options.parsingInfoList) {
            StringBuilder infoLine = new StringBuilder();
            
            // Append parameter text
            appendNonOptionParam(infoLine, parsingInfo, getInfoLeadingSpaces(), AddSwitchToInfo);
            
            // Append info text
            appendInfoText(infoLine, parsingInfo);
            
            // Add to info text
            infoBuilder.append(infoLine.toString() + "\r\n");
        }
            
        return infoBuilder.toString();
    }
    
    private void appendInfoText(StringBuilder infoLine, ParsingIssue parsingInfo) {
        // Handle different info types
        if (parsingInfo.getParsingIssueType() != null) {
            switch(parsingInfo.getParsingIssueType()) {
                case OptionalBy:
                    // Format: " "
                    infoLine.append(" ");
                    // OptionalBy lines end with a single trailing space only.
                    infoLine.append("");
                    break;
                default:
                    break;
            }
        }
    }
    
    private void appendLabel(String itemLabel, boolean appendBeforeOptions) {
        if (!StringUtility.isNullOrEmpty(itemLabel)) {
            if (appendBeforeOptions) {
                appendLineToStringBuilder(PreOptionsBuilder, itemLabel);
            } else {
                appendLineToStringBuilder(PostOptionsBuilder, itemLabel);
            }
        }
    }
    
    private void appendNonOptionParam(StringBuilder line, ParsingIssue parsingIssue, int leadingSpaces, boolean addSwitch) {
        // Append leading spaces
        line.append(StringUtility.repeatChar(' ', leadingSpaces));
        
        // Append short name
        if (!StringUtility.isNullOrEmpty(parsingIssue.getShortName())) {
            // Add switch char (if appropriate)
            if (addSwitch) {
                line.append(_options.shortSwitch);
            }
            
            // Add param
            line.append(parsingIssue.getShortName());
            
            // Add long name separator
            if (!StringUtility.isNullOrEmpty(parsingIssue.getLongName())) {
                line.append('/');
            }
        }
        
        // Append long name
        if (!StringUtility.isNullOrEmpty(parsingIssue.getLongName())) {
            // Add switch
            if (addSwitch) {
                line.append(_options.longSwitch);
            }
            
            // Add param
            line.append(parsingIssue.getLongName());
        }
    }
    
    private void appendNonOptionText(String itemText, boolean appendBeforeOptions) {
        // Clean into lines
        String[] lines = itemText.split("\r\n", -1);
        
        // Add each line
        for (String line : lines) {
            if (appendBeforeOptions) {
                appendLineToStringBuilder(PreOptionsBuilder, line);
            } else {
                appendLineToStringBuilder(PostOptionsBuilder, line);
            }
        }
    }
    
    private void appendOptionsItems() {
        // Add options text
        appendOptionsText();
    }
    
    private void appendOptionsText() {
        // Get option members
        List<AttributeMemberPair<Option, Field>> optionPairList = ReflectionUtil.retrieveMemberList(_options);
        
        if (optionPairList.size() > 0) {
            // Append usage label
            boolean appendBeforeOptions = true;
            appendLabel(UsageLabel, appendBeforeOptions);
            
            // Get padding and text length
            int maxParamLength = getMaxParamLength(optionPairList);
            // Width left for help text. With line length 80, names 20, leading 2 and padding 8,
            // that leaves 80 - 30 = 50.
            int helpTextLength = getLineLength() - (maxParamLength + getOptionLeadingSpaces() + getOptionsPaddingSpaces());
            
            for (AttributeMemberPair<Option, Field> optionPair : optionPairList) {                
                // Add option item
                appendOptionText(optionPair, maxParamLength, helpTextLength);
            }
        }
    }
    
    private void appendOptionText(AttributeMemberPair<Option, Field> optionPair, int maxParamLength, int helpTextLength) {
        // Get attribute
        Option optionAttribute = optionPair.getLeft();
        Field optionMember = optionPair.getRight();
        
        // Get base help text (populated by annotation)
        String helpText = optionAttribute.helpText();
        
        /**************************************
         * Add option item name and char name *
         **************************************/
        StringBuilder paramBuilder = new StringBuilder(maxParamLength);

        // Only show options that will appear in CLI
        if (!optionAttribute.displayOnCLI()) {
            // Nothing to do for this property
        } else {
            // Add leading spaces
            OptionsBuilder.append(StringUtility.repeatChar(' ', getOptionLeadingSpaces()));

            // Check short name is valid
            if (!StringUtility.isNullOrEmpty(optionAttribute.shortName())) {
                // Add short flag
                if (AddSwitchToOption) {
                    paramBuilder.append(_options.shortSwitch);
                }
                
                // Add short name
                paramBuilder.append(optionAttribute.shortName());

                // The ", " separator is two characters, matching the + 2 in getMaxParamLength;
                // change both together.
                if (!StringUtility.isNullOrEmpty(optionAttribute.longName())) {
                    // Add separator
                    paramBuilder.append(", ");
                }
            }

            // Check long name is valid
            if (!StringUtility.isNullOrEmpty(optionAttribute.longName())) {
                // Add long flag
                if (AddSwitchToOption) {
                    paramBuilder.append(_options.longSwitch);
                }
                
                // Add long name
                paramBuilder.append(optionAttribute.longName());
            }

            // Add padding for parameter names
            if (paramBuilder.length() < maxParamLength) {
                // Pad right to extend to maxParamLength padding
                OptionsBuilder.append(StringUtility.padRight(paramBuilder.toString(), maxParamLength));
                
            } else {
                // Add final full text
                OptionsBuilder.append(paramBuilder.toString());
            }
            
            // Pad between parameter names and help text
            OptionsBuilder.append(StringUtility.repeatChar(' ', getOptionsPaddingSpaces()));

            // Append required text (if needed)
            if (optionAttribute.required()) {
                // Handle formatting
                if (StringUtility.isNullOrEmpty(helpText)) {
                    helpText = "<Required>";
                } else {
                    helpText = String.format("%s %s", "<Required>", helpText);
                }
            }
            
            // Append not supported text (if needed)
            if (optionAttribute.notSupported()) {
                // Handle formatting
                if (StringUtility.isNullOrEmpty(helpText)) {
                    helpText = "<Not supported>";
                } else {
                    helpText = String.format("%s %s", "<Not supported>", helpText);
                }
            }

            // Add allowed options list (if needed)
            if (optionAttribute.displayEnumOptions()) {
                // Get list of options
                String[] names = ReflectionUtil.getEnumNames(optionMember, true);
                if (names != null) {
                    String joinedNames = StringUtility.join(", ", names);

                    // Handle formatting
                    if (StringUtility.isNullOrEmpty(helpText)) {
                        helpText = String.format("%s %s", "Must be one of the following:", joinedNames);
                    } else {
                        // Allowed enum names always come after any existing help text.
                        helpText = String.format("%s %s %s", helpText, "Must be one of the following:", joinedNames);
                    }
                }
            }

            // Wrap help text if there is any
            if (!StringUtility.isNullOrEmpty(helpText)) {
                // Append period if necessary
                if (AddPeriodToHelpText) {
                    // Ensure last character is not a period
                    if (helpText.charAt(helpText.length() - 1) != '.') {

                        // Add period
                        helpText = String.format("%s.", helpText);
                    }
                }

                // Loop through text and chunk into word groups
                do {
                    // Setup loop
                    int wordBuffer = 0;
                    // Splitting on a single space with -1 keeps empty tokens, so runs of spaces
                    // are kept as empty words.
                    String[] words = helpText.split(String.valueOf(' '), -1);
                    int i;

                    // Process words
                    for (i = 0; i < words.length; i++) {
                        // A word that does not fit ends the line. A word at least as long as the
                        // whole width, met at the start of a line, is cut at helpTextLength. Its
                        // remainder continues on the next line.
                        if (words[i].length() >= helpTextLength - wordBuffer) {
                            // Check for line too big
                            if (words[i].length() >= helpTextLength && wordBuffer == 0) {
                                // Append word
                                OptionsBuilder.append(words[i].substring(0, helpTextLength));
                                wordBuffer = helpTextLength; //Signal for next line position
                            }

                            // Next to check
                            break;
                        }

                        // Append to StringBuilder
                        OptionsBuilder.append(words[i]);
                        // Add to buffer
                        wordBuffer += words[i].length();

                        // Check if space is needed
                        if (helpTextLength - wordBuffer > 1 && i != words.length - 1) {
                            // Add space
                            OptionsBuilder.append(" ");
                            wordBuffer++;
                        }
                    }

                    // Remove the line from helpText (done!)
                    helpText = helpText.substring(Math.min(wordBuffer, helpText.length())).trim();

                    // Check if more is left
                    if (helpText.length() > 0) {
                        // Append new line
                        OptionsBuilder.append("\r\n");
                        // Continuation lines are indented to the help-text column.
                        OptionsBuilder.append(StringUtility.repeatChar(' ', maxParamLength + getOptionLeadingSpaces() + getOptionsPaddingSpaces()));
                    }
                } while (helpText.length() > helpTextLength);
            }

            // Add remaining text
            OptionsBuilder.append(helpText);

            // Signal next line
            OptionsBuilder.append("\r\n");
        }

        // Do we need an additional new line for better formatting?
        if (AdditionalNewLineAfterOption) {
            // Added for every option, including hidden ones.
            OptionsBuilder.append("\r\n");
        }
    }
    
    /** Appends a line, using default line length, with word wrapping in mind */
    private void appendLineToStringBuilder(StringBuilder builder, String line) {
        appendLineToStringBuilder(builder, line, getLineLength());
    }
    
    /** Appends a line with word wrapping in mind */
    private void appendLineToStringBuilder(StringBuilder builder, String line, int lineLength) {
        // Add separator (if necessary)
        if (builder.length() > 0) {
            // Lines in the same buffer are joined by CRLF; the first line gets no separator.
            builder.append("\r\n");
        }

        // Loop through text and chunk into word groups
        do {
            // Setup loop
            int wordBuffer = 0;
            String[] words = line.split(String.valueOf(' '), -1);
            int i;

            // Process words
            for (i = 0; i < words.length; i++) {
                // Same wrapping rule as in appendOptionText, but here the remainder is not
                // trimmed, so a line can start with a space.
                if (words[i].length() >= lineLength - wordBuffer) {
                    // Check for line too big
                    if (words[i].length() >= lineLength && wordBuffer == 0) {
                        // Append word
                        builder.append(words[i].substring(0, lineLength));
                        wordBuffer = lineLength; //Signal for next line position
                    }

                    // Next to check
                    break;
                }

                // Append to StringBuilder
                builder.append(words[i]);

                // Add to buffer
                wordBuffer += words[i].length();

                // Check if space is needed
                if (lineLength - wordBuffer > 1 && i != words.length - 1) {
                    // Add space
                    builder.append(" ");
                    wordBuffer++;
                }
            }

            // Remove the line from text (done!)
            line = line.substring(Math.min(wordBuffer, line.length()));

            // Check if more is left
            if (line.length() > 0) {
                // Append new line
                builder.append("\r\n");
            }
        } while (line.length() > lineLength);

        // Add remaining text
        builder.append(line);
    }
    
    private int getMaxParamLength(List<AttributeMemberPair<Option, Field>> optionList) {
        int length = 0;
        boolean hasShortName;
        boolean hasLongName;
        
        for (AttributeMemberPair<Option, Field> optionPair : optionList) {
            Option option = optionPair.getLeft();
            int optionLength = 0;
            hasShortName = !StringUtility.isNullOrEmpty(option.shortName());
            hasLongName = !StringUtility.isNullOrEmpty(option.longName());
            
            if (hasShortName) {
                // Add short name
                optionLength += option.shortName().length();
                
                // Add flag length
                if (AddSwitchToOption) {
                    optionLength += _options.shortSwitch.length();
                }
            }
            
            if (hasLongName) {
                // Add long name
                optionLength += option.longName().length();
                
                // Add flag length
                if (AddSwitchToOption) {
                    optionLength += _options.longSwitch.length();
                }
            }
            
            // Add separator length
            if (hasShortName && hasLongName) {
                // Length of the ", " separator written by appendOptionText.
                optionLength += 2;
            }
            
            // Take largest length
            length = Math.max(length, optionLength);
        }
        
        return length;
    }
    
    /**
     * Null-safe lengths used only to size the result buffer.
     */
    private int getLength(String value) {
        if (value == null) {
            return 0;
        } else {
            return value.length();
        }
    }
    
    private int getLength(StringBuilder value) {
        if (value == null) {
            return 0;
        } else {
            return value.length();
        }
    }
    
    private String compileText() {
        // Run length preparation
        int extraLength = 10;
        
        // Add heading and needed line separators
        StringBuilder builder = new StringBuilder(getLength(_heading) + 
                getLength(PreOptionsBuilder) +
                getLength(OptionsBuilder) +
                getLength(PostOptionsBuilder) +
                extraLength);
        
        // Add help heading
        if (!StringUtility.isNullOrEmpty(_heading)) {
            builder.append(_heading);
            builder.append("\r\n");
        }
                
        // Add items before options
        if (PreOptionsBuilder != null && PreOptionsBuilder.length() > 0) {
            builder.append(PreOptionsBuilder.toString());
            // CRLF after the pre-options section separates it from the options. The post-options
            // section gets its CRLF before it instead.
            builder.append("\r\n");
        }
                
        // Add options items
        if (OptionsBuilder != null && OptionsBuilder.length() > 0) {
            builder.append(OptionsBuilder.toString());
        }
            
        // Add items after options
        if (PostOptionsBuilder != null && PostOptionsBuilder.length() > 0) {
            builder.append("\r\n");
            builder.append(PostOptionsBuilder.toString());
        }
        
        return builder.toString();
    }
    
    /** Private constructor; instances are obtained through createInstance */
    private TextBuilder(CommandLineOptionsBase options, int lineLength) {
        // Process properties
        _options = options;
        _lineLength = lineLength;
        
        // Initialize StringBuilders
        PreOptionsBuilder = new StringBuilder(BuilderCapacity);
        OptionsBuilder = new StringBuilder(BuilderCapacity);
        PostOptionsBuilder = new StringBuilder(BuilderCapacity);
        
        // Add defaults
        AppendErrorsBeforeOptions = true;
        AppendInfoBeforeOptions = true;
        ErrorLabel = "Parsing error(s):";
        InfoLabel = "The following parameters are optional for the selected action:";
        UsageLabel = "Usage:";
        _errorLeadingSpaces = 2;
        _infoLeadingSpaces = 2;
        _optionLeadingSpaces = 2;
        AddSwitchToError = true;
        AddSwitchToInfo = true;
        AddSwitchToOption = true;
        ShowInfoInGroups = true;
        _optionsPaddingSpaces = 8;
        AdditionalNewLineAfterOption = false;
        AddPeriodToHelpText = true;
        
        // Build help heading
        _heading = options.createHeading();
        
        // Sort lists
        Collections.sort(options.parsingErrorList, new ParsingIssue(null, null));
        Collections.sort(options.parsingInfoList, new ParsingIssue(null, null));
    }
    
    public static TextBuilder createInstance(CommandLineOptionsBase options) throws Exception {
        return createInstance(options, DefaultLineLength);
    }
    
    /**
     * A lineLength below 80 is stored as given but read back as 80 by getLineLength.
     */
    public static TextBuilder createInstance(CommandLineOptionsBase options, int lineLength) throws Exception {
        return new TextBuilder(options, lineLength);
    }

}
