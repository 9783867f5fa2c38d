package com.torbetix.parser.core;

import static com.torbetix.util.lang.StringUtility.isNullOrEmpty;

import com.torbetix.parser.CommandLineParserSettings;
import com.torbetix.parser.enums.ItemKind;
import com.torbetix.parser.enums.ParserState;
import com.torbetix.parser.enums.ParsingIssueType;
import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.parser.util.Convert;
import com.torbetix.util.lang.StringUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class CLineParser{

    private CommandLineOptionsBase _options;
    private CommandLineOptionsBase getOptions() { return _options; }
    private void setOptions(CommandLineOptionsBase options) { _options = options; }

    private CommandLineParserSettings _settings;
    private CommandLineParserSettings getSettings() { return _settings; }
    private void setSettings(CommandLineParserSettings settings) { _settings = settings; }

    private OptionInfoMap _optionInfoMap;
    private OptionInfoMap getOptionInfoMap() { return _optionInfoMap; }
    private void setOptionInfoMap(OptionInfoMap optionInfoMap) { _optionInfoMap = optionInfoMap; }

    private CLineEnumerator _commandLineEnumerator;
    private CLineEnumerator getCommandLineEnumerator() { return _commandLineEnumerator; }
    private void setCommandLineEnumerator(CLineEnumerator commandLineEnumerator) { _commandLineEnumerator = commandLineEnumerator; }

    private boolean _ignoreCustomRules;
    private boolean getIgnoreCustomRules() { return _ignoreCustomRules; }
    private void setIgnoreCustomRules(boolean ignoreCustomRules) { _ignoreCustomRules = ignoreCustomRules; }

    /// <summary>Gets the current element in the command-line string.</summary>
    public String getCurrent() { return _commandLineEnumerator.getCurrent(); }

    /// <summary>Gets the next item in the command-line string without moving the enumerator.</summary>
    public String getNext() { return _commandLineEnumerator.getNext(); }

    /// <summary>Returns whether the enumerator position is at the last element in the command line.</summary>
    /// <returns>true if the enumerator position is at the last element in the command line; otherwise, false.</returns>
    public boolean isLast() { return _commandLineEnumerator.isLast(); }

    /// <summary>Advances the enumerator to the next element in the command line.</summary>
    /// <returns>true if the enumerator successfully advanced to the next element; false if the enumerator has passed the end of the command line.</returns>
    public boolean moveNext() { return _commandLineEnumerator.moveNext(); }

    /// <summary>Moves the enumerator to the previous element in the command line.</summary>
    /// <returns>true if the enumerator successfully advanced to the previous element; false if the enumerator has passed the beginning of the command line.</returns>
    public boolean movePrevious() { return _commandLineEnumerator.movePrevious(); }

    /// <summary>Sets the enumerator to its initial position in the command line.</summary>
    public void reset() { _commandLineEnumerator.reset(); _ignoreCustomRules = false; }

    /// <summary>Parses the current element of the command line.</summary>
    /// <returns>A <see cref="com.torbetix.parser.enums.ParserState">ParserState</see> value that specifies whether the element parsed 
    /// successfully, failed to parse successfully, was not a parameter, or should continue with the next element.</returns>
    /// <remarks>The elements of the command line can include:
    /// <list type="bullet">
    /// <item>
    /// <description>Parameters with arguments, an option name preceded by either a short or long command-line switch,
    /// followed by either white space or an equal sign, followed by one or more arguments.</description>
    /// </item>
    /// <item>
    /// <description>Parameters without arguments, an option name preceded by either 
    /// a short or long command-line switch.</description>
    /// </item>
    /// <item>
    /// <description>Arguments.</description>
    /// </item>
    /// </list> 
    /// </remarks>
    public ParserState parseCurrentItem() {
        // Arguments, empty items and bare switches all report NotAParameter.
        if(this.getItemKind(this.getCurrent()) == ItemKind.Parameter) {
            return this.processParameter(this.getCurrent());
        } else {
            return ParserState.NotAParameter;
        }
    }
    
    /// <summary>Parses an option whose name is preceded by either a short or a long command-line switch.</summary>
    /// <returns>The state of the parser that corresponds to the OptionName.</returns>
    private ParserState processParameter(String currentParameter) {       
        // Single-element arrays serve as out parameters for the name and argument.
        String[] currentParameterArray = new String[]{currentParameter};
        String[] currentParameterArgumentArray = new String[1];
        splitParameter(currentParameterArray, currentParameterArgumentArray);
        
        currentParameter = currentParameterArray[0];
        String currentParameterArgument = currentParameterArgumentArray[0];
        
        OptionInfo option = this._optionInfoMap.get(currentParameter);
        if(option != null) {
            // An option is marked defined before its argument is checked. This is why the rules
            // pair getIsDefined with getIsMissingArgument and getHasInvalidArgument to find
            // options that were actually usable.
            option.setIsDefined(true);
            if(!isNullOrEmpty(currentParameterArgument)) {
                return processTwoPartParameter(option, currentParameterArgument);
            } else {
                return processOnePartParameter(option);        
            }
        } else {
            OptionInfo unknownOption = new OptionInfo(this._options, currentParameter);
            addParsingError(unknownOption, ParsingIssueType.Unknown);
            // The unknown option is always recorded as an error. The setting only decides whether
            // parsing continues past it.
            return this._settings.getIgnoreUnknownCommands() ? ParserState.MoveOnNextElement : ParserState.Failure;
        }
    }
    
    /// <summary>Parses an option whose name is preceded by a short or a long command-line switch and that may have an argument 
    /// that is separated from the option name by an equal sign.</summary>
    /// <returns>Out param: The name of the option attribute, currentParameter, which identifies the option so it can
    /// be checked against the options stored in the OptionInfoCollection, options.</returns>
    /// <returns>Out param: The argument, which will be null if the option does not have an argument.</returns>
    private void splitParameter(String[] currentParameterArray, String[] currentParameterArgumentArray) {
        String[] parameterArgumentPair = getParameterAndArgument(currentParameterArray[0], '=');
                
        // if there is an argument string, store it in the out parameter, otherwise set to null
        if(parameterArgumentPair.length == 2 && !isNullOrEmpty(parameterArgumentPair[1])) {
            currentParameterArgumentArray[0] = parameterArgumentPair[1];
        } else {
        	currentParameterArgumentArray[0] = null;
        }
		
        // set the current parameter to the name of the option (sans any delimiter and arguments followed the name of the option)
        currentParameterArray[0] = parameterArgumentPair[0];
    }
    
    /// <summary>Splits the OptionAttribute name and argument into a string array, separating at the delimiter, if present.</summary>
    /// <param name="currentParameter">The OptionAttribute name and, if applicable, a delimiter followed by the Argument string.</param>
    /// <param name="delimiter">The character that separates the OptionAttribute name from its argument, if present.</param>
    /// <returns>A string array that contains the OptionAttribute name split from the Argument string, if present.</returns>
    private String[] getParameterAndArgument(String currentParameter, char delimiter) {
    	String currentSwitch = getItemSwitch(currentParameter);
    	
    	// Remove the shortname or longname switch preceding the parameter name.
        StringBuilder sb = new StringBuilder(currentParameter);
        // currentSwitch is not null here, because processParameter is reached only after
        // getItemKind classified the item as a Parameter.
        sb.delete(0, currentSwitch.length());
        currentParameter = sb.toString();
        
        // The limit of 2 keeps any later delimiters inside the argument. For example, if the long
        // switch is "--", then "--out=a=b.txt" splits into "out" and "a=b.txt".
        return currentParameter.split(String.valueOf(delimiter), 2);
    }
    
    /// <summary>Parses an option whose name is preceded by a long or a short command-line switch, that has an argument 
    /// separated from the option name by an equal sign.</summary>
    /// <returns>The state of the parser that corresponds to the parameter passed in as currentParameter.</returns>
    private ParserState processTwoPartParameter(OptionInfo option, String currentParameterArgument) {
        if(!option.isBoolean()) {
        	boolean valueAssigned = false;
        	
            if(!option.isArray()) {                
                // Property
                valueAssigned = option.setValue(currentParameterArgument);                
                processAssignableOption(option, valueAssigned);
                return getParserState(valueAssigned, false);
            } else {            	
                // Array
            	List<String> nextArguments = parseNextArguments();
            	// The inline argument goes first, so the list keeps command-line order. For
            	// example, "name=a b c" gives [a, b, c].
            	nextArguments.add(0, currentParameterArgument);
            	valueAssigned = option.setArrayValue(nextArguments);
                processAssignableOption(option, valueAssigned);
                return getParserState(valueAssigned, false);
            }
        } else {
            // A boolean option takes no inline argument, so "name=value" fails here.
            return ParserState.Failure;
        }
    }

    /// <summary>Parses an option whose name is preceded by a long or a short command-line switch, that may have one or more arguments, 
    /// separated from the option name by white space.</summary>
    /// <returns>The state of the parser that corresponds to the option name specified by the currentParameter.</returns>
    private ParserState processOnePartParameter(OptionInfo option) {
        if(!option.isBoolean()) {        	
            // The isLast check guarantees a following item exists. A following parameter, empty
            // item or bare switch counts as a missing argument.
            if(getItemKind(getNext()) == ItemKind.Argument && !isLast()) {
                boolean valueAssigned = false;
                
                if(!option.isArray()) {                   
                	// Property
                    valueAssigned = option.setValue(getNext());                   
                    processAssignableOption(option, valueAssigned);
                    // A single value is read with getNext without moving the enumerator, so
                    // MoveOnNextElement tells the caller to skip that value. The array branch
                    // returns Success because parseNextArguments has already moved onto the last
                    // consumed argument.
                    return getParserState(valueAssigned, true);
                } else {                	
                	// Array
                	List<String> nextArguments = parseNextArguments();
                	valueAssigned = option.setArrayValue(nextArguments);
                    processAssignableOption(option, valueAssigned);
                    return getParserState(valueAssigned, false);
                }
            } else {              
                option.setIsMissingArgument(true);
                addParsingError(option, ParsingIssueType.MissingArgument);
                return ParserState.Failure;
            }
        } else {
        	// A boolean option is set to true by its presence alone and never consumes the next
        	// item.
        	boolean valueAssigned = option.setBooleanValue(true);
        	processAssignableOption(option, valueAssigned);
            return getParserState(valueAssigned, false);
        }
    }
    
    private void processAssignableOption(OptionInfo option, boolean valueAssigned) {
    	if(!valueAssigned) {
    		option.setHasInvalidArgument(true);
    		addParsingError(option, ParsingIssueType.InvalidArgument);
    	} else if(option.getOverridesRules()) {
    		// An option that overrides rules makes enforceRequiredByRule report success. Its
    		// RequiredBy errors are still added to the error list. reset clears this flag.
    		this.setIgnoreCustomRules(true);
    	}
    }
    
    /**
     * The result is Failure if no value was assigned, MoveOnNextElement if the caller must skip
     * the value item, and Success otherwise.
     */
    private ParserState getParserState(boolean valueAssigned, boolean moveNext) {
    	if(valueAssigned) {
    		if(moveNext) {
    			return ParserState.MoveOnNextElement;
    		} else {
    			return ParserState.Success;
    		}
    	} else {
    		return ParserState.Failure;
    	}
    }
    
    private List<String> parseNextArguments() {
    	List<String> nextArguments = new ArrayList<>();

		// This consumes each following item that is an argument. It stops at the first parameter,
		// at an empty or bare-switch item, or past the end. For example, with args "-f a b -x"
		// positioned on "-f", it collects a and b and stops on "-x".
		while(moveNext() && (getItemKind(getCurrent()) == ItemKind.Argument)) {        		
			nextArguments.add(getCurrent());
		}
        
        // Step back so the enumerator rests on the last consumed argument.
        if(!movePrevious()) {
        	throw new ParseException("Move Previous failed.");
        }  
        
        return nextArguments;
    }
    
    /// <summary>Analyzes whether the command-line item that is passed in represents a parameter or an argument. If the item 
    /// starts with the long or short command-line switch characters, it is a parameter.</summary>
    /// <returns>One of the <see cref="com.torbetix.parser.enums.ItemKind">ItemKind</see> enumeration
    /// member values, which indicates if the current element in the command line represents a parameter or an argument.</returns>
    private ItemKind getItemKind(String currentItem) {
        if(itemIsInvalid(currentItem)) {
            return ItemKind.Neither;
        } else if(itemHasLongSwitch(currentItem)) {
            return ItemKind.Parameter;
        } else if(itemHasShortSwitch(currentItem)) {
            return ItemKind.Parameter;
        } else {
            return ItemKind.Argument;
        }
    }
    
    /// <summary>Extracts either the long or the short command-line switch preceding the item that is passed in as currentItem, if either exist.</summary>
    /// <returns>The short or the long command-line switch, or null, if neither could be found.</returns>
    private String getItemSwitch(String currentItem) {
        String currentSwitch = null;
        if(itemHasLongSwitch(currentItem)) {
            currentSwitch = this._options.longSwitch;
        } else if(itemHasShortSwitch(currentItem)) {
            currentSwitch = this._options.shortSwitch;
        }
        return currentSwitch;
    }
    
    /// <summary>Checks whether the item that is passed in contains an invalid parameter, which is either null/an empty string, 
    /// only the short command-line switch character, or only the long command-line switch character.</summary>
    /// <returns>true if the item that is passed in contains an invalid parameter; otherwise, false.</returns>
    private boolean itemIsInvalid(String currentItem) {
        return isNullOrEmpty(currentItem)
            || currentItem.equals(this._options.shortSwitch)
            || currentItem.equals(this._options.longSwitch);
    }
    
    /// <summary>Checks whether the item that is passed in starts with the long command-line switch.</summary>
    /// <returns>true if the item starts with the long command-line switch; otherwise, false.</returns>
    private boolean itemHasLongSwitch(String currentItem) {
        // The strict "greater than" requires at least one character after the switch.
        return currentItem.length() > this._options.longSwitch.length() &&
            currentItem.substring(0, this._options.longSwitch.length()).equals(this._options.longSwitch);
    }
    
    /// <summary>Checks whether the current item starts with the short command-line switch.</summary>
    /// <returns>true if the item starts with the short command-line switch; otherwise, false.</returns>
    private boolean itemHasShortSwitch(String currentItem) {
        return currentItem.length() > this._options.shortSwitch.length() && 
            currentItem.substring(0, this._options.shortSwitch.length()).equals(this._options.shortSwitch);
    }
    
    /// <summary>Examines the options in the current (partially) parsed command line to ensure that all of the rules are met.</summary>
    /// <returns>A boolean value, which is true if all of the rules are met; otherwise, false.</returns>
    /// <remarks>The mutually exclusive, mutually inclusive and required rules are combined with a short-circuit "AND";
    /// the remaining rules (incompatible arguments, RequiredBy, OptionalBy and valid file paths) are combined with a
    /// non-short-circuit "AND", so each of them runs and records its parsing issues even when another one fails.</remarks>
    public boolean enforceRules() {
        // Java evaluates these left to right. The first group short-circuits, so if the mutually
        // exclusive rule fails, the inclusive and Required rules never run and record no errors.
        // The single "&" terms always run. Order matters: the exclusive and inclusive rules clear
        // IsRequired and RequiredBy on some undefined options before the Required rule reads them.
        // The incompatible-argument rule also sets HasIncompatibleArgument before the RequiredBy
        // and file path rules check that flag.
        return (enforceMutuallyExclusiveRule() && enforceMutuallyInclusiveRule() && enforceRequiredRule()) & 
        		enforceIncompatibleArgumentRules() & enforceRequiredByRule() & enforceOptionalByRule() &
        		enforceValidFilePathRule();
    }
    
    /**
     * True when a "rest" option is declared and defined; a command line that declares no "rest"
     * option never uses the Rest references.
     */
    private boolean isRestApi() {
        OptionInfo rest = this._optionInfoMap.getNameOptionInfoMap().get("rest");
        return rest != null && rest.getIsDefined();
    }

    /// <summary>
    /// Records parsing info for each undefined option that is made optional by a defined option referenced
    /// in its OptionalBy (or OptionalByRest, for the REST API) property.
    /// </summary>
    /// <returns>Always true.</returns>
    private boolean enforceOptionalByRule() {
        OptionInfo refOptionInfo;
        // When the "rest" option is defined, the OptionalByRest references are used instead of
        // OptionalBy.
        boolean isRestApi = isRestApi();

        for (OptionInfo optionInfo:this._optionInfoMap.getNameOptionInfoMap().values()) {
            if (optionInfo.hasOptionalBy()) {
                try {
                	OptionInfo[] refOptionInfoArray = new OptionInfo[1];
                    boolean optionIsOptionalBy = false;
                    
                    if ((optionInfo.getOptionalBy().length > 0) && !isRestApi) {
                        optionIsOptionalBy = getReferencedOptionInfo(optionInfo.getOptionalBy(), refOptionInfoArray);
                    } else if ((optionInfo.getOptionalByRest().length > 0) && isRestApi) {
                        optionIsOptionalBy = getReferencedOptionInfo(optionInfo.getOptionalByRest(), refOptionInfoArray);
                    }
                    
                    refOptionInfo = refOptionInfoArray[0];
                    
                    // This follows the same conditions as RequiredBy, but it only adds an info
                    // entry and never fails the rule.
                    if (optionIsOptionalBy && !optionInfo.getIsRequired() && !optionInfo.getIsDefined()) {
                        if ((refOptionInfo.getIsDefined() || refOptionInfo.isBoolean()) &&
                        		!refOptionInfo.getIsMissingArgument() && 
                        		!refOptionInfo.getHasInvalidArgument()) {
                            addParsingInfo(optionInfo, ParsingIssueType.OptionalBy);
                        }
                    }
                } catch (Exception e) {
                    throw new ParseException(String.format("OptionAttribute '%s' has an OptionalBy argument with invalid elements.", optionInfo.getLongName()), e);
                }
            }       
        }

        // OptionalBy never fails parsing.
        return true;
    }
    
    /// <summary>Ensures that an option is defined when the option referenced by its RequiredBy (or RequiredByRest,
    /// for the REST API) property has been defined.</summary>
    /// <remarks>The first element of the RequiredBy array names the referenced option; any further elements are
    /// values that the referenced option's value is compared against. A tilde "~" or exclamation "!" prefix on the
    /// name negates the result of that comparison.</remarks>
    /// <returns>true if all RequiredBy rules are met or custom rules are ignored; otherwise, false.</returns>
    private boolean enforceRequiredByRule() {
        boolean allRequiredByRulesMet = true;
        OptionInfo refOptionInfo;
        boolean isRestApi = isRestApi();

        for (OptionInfo optionInfo:this._optionInfoMap.getNameOptionInfoMap().values()) {
            if (optionInfo.hasRequiredBy()) {
                try {
                    OptionInfo[] refOptionInfoArray = new OptionInfo[1];
                    boolean optionIsRequiredBy = false;
                    
                    // When the "rest" option is defined, the Rest array is used; otherwise the
                    // plain one is. If the selected array is empty, the check stays false and
                    // refOptionInfo stays null without being read.
                    if ((optionInfo.getRequiredBy().length > 0) && !isRestApi) {
                    	optionIsRequiredBy = getReferencedOptionInfo(optionInfo.getRequiredBy(), refOptionInfoArray);
                    } else if ((optionInfo.getRequiredByRest().length > 0) && isRestApi) {
                    	optionIsRequiredBy = getReferencedOptionInfo(optionInfo.getRequiredByRest(), refOptionInfoArray);
                    }
                    
                    refOptionInfo = refOptionInfoArray[0];
                    
                    // This applies only to an undefined option that is not required, since the
                    // Required rule already covers required ones. The referenced option must be
                    // usable: defined or boolean, with no missing, invalid or incompatible
                    // argument. A boolean referenced option passes even when undefined, so the
                    // values listed after its name decide the result.
                    if(optionIsRequiredBy && !optionInfo.getIsRequired() && !optionInfo.getIsDefined()) {
                    	if((refOptionInfo.getIsDefined() || refOptionInfo.isBoolean()) &&
                    			!refOptionInfo.getIsMissingArgument() && 
                    			!refOptionInfo.getHasInvalidArgument() && 
							   !refOptionInfo.getHasIncompatibleArgument() && 
							   isReqByOptByCompatible(optionInfo, refOptionInfo)) {
							   addParsingError(optionInfo, ParsingIssueType.RequiredBy);
							   allRequiredByRulesMet = false;
						}
                    }
                } catch (Exception e){
                    throw new ParseException(String.format("OptionAttribute '%s' has a RequiredBy argument with invalid elements.", optionInfo.getLongName()), e);
                }
            }
        }
        
        return getIgnoreCustomRules() || allRequiredByRulesMet;
    }

    /// <summary>Resolves the option named by the first element of the array and checks its value against the remaining elements.</summary>
    /// <remarks>If the array has only the name, the check succeeds. Otherwise it succeeds when any of the remaining elements,
    /// converted to the referenced option's type, equals the referenced option's value. A "~" or "!" prefix on the name
    /// negates the result.</remarks>
    /// <parameter name="optionNamePlusArgsArray"> [0] Name of the option, optionally followed by values to compare against.</parameter>
    /// <parameter name="refOptionInfoArray"> Out param: [0] receives the referenced OptionInfo.</parameter>
    /// <returns>The (possibly negated) result of the value check.</returns>
    private boolean getReferencedOptionInfo(Object[] optionNamePlusArgsArray, OptionInfo[] refOptionInfoArray) {
        // Get the referenced option name.
        String refName = getReferencedOptionName(optionNamePlusArgsArray);

        // Strip any leading ~ or ! from the name.
        String[] refNameArray = new String[]{refName};
        boolean flipResult = fixReferencedOptionName(refNameArray);

        // Look up the option info by the stripped name.
        refOptionInfoArray[0] = getReferencedOptionInfo(refNameArray[0]);
        
        // Only a name in the array means the check passes before any negation. For example,
        // {"mode","fast","slow"} passes when mode's value equals the converted "fast" or "slow".
        // {"~mode","fast"} passes when mode's value is anything else. {"~mode"} always fails.
        boolean argumentMatchesValue = true;
        
        if (optionNamePlusArgsArray.length > 1) {
            argumentMatchesValue = false;
            
            // Reference the parsed value here, if any;
        	Object parsedValue = refOptionInfoArray[0].getMemberValue();
            Class<?> parsedType = refOptionInfoArray[0].getMemberType();

            // Compare the referenced option's value with each specified argument.
            for (int x = 1; x < optionNamePlusArgsArray.length; x++) {
            	Object specifiedArg = optionNamePlusArgsArray[x];
                // The type is captured before conversion so that the mismatch message shows the
                // type as it was written.
                Class<?> specifiedArgType = specifiedArg.getClass();

                // Get the post-processed specified argument value.
                specifiedArg = Convert.changeType((String)specifiedArg, parsedType);
                
                // A failed conversion is a type mismatch.
                if (specifiedArg != null) {
                	// If the referenced option has no parsed value, nothing matches, so the check
                	// is false unless it is negated.
                	if (specifiedArg.equals(parsedValue)) {
                        argumentMatchesValue = true;
                    }
                } else {
                    // The calling rule catches this and rethrows it as a ParseException that names
                    // the option being checked.
                    throw new IllegalArgumentException(String.format("Type mismatch: %s [%s] vs %s [%s]", refNameArray[0], parsedType, optionNamePlusArgsArray[x], specifiedArgType));
                }
            }
        }

        // If the name begins with ~ or !, then return the opposite of argumentMatchesValue.
        if (flipResult == true) {
            argumentMatchesValue = !argumentMatchesValue;
        }

        return argumentMatchesValue;
    }
    
    /**
     * @param optionNamePlusArgsArray Object[] array that was parsed containing the option name and an optional argument.
     * @return String name of option from optionNamePlusArgsArray.
     */
    private String getReferencedOptionName(Object[] optionNamePlusArgsArray) {
    	Object refObj = null;
        String refName = null;

        try {
            refObj = optionNamePlusArgsArray[0];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ArrayIndexOutOfBoundsException("OptionAttribute's named parameter has an invalid object[] arg.");
        }
        
        try {
            refName = (String)refObj;
        } catch (ClassCastException e) {
            throw new ClassCastException("The first element must be of type System.String.");
        }

        return refName;
    }
    
    /// <summary>Removes a leading "~" or "!" from the referenced option name.</summary>
    /// <parameter name="refNameArray"> In/out param: [0] holds the referenced option name.</parameter>
    /// <returns>true if a prefix was removed, meaning the result of the reference check is to be negated; otherwise, false.</returns>
    private boolean fixReferencedOptionName(String[] refNameArray) {
        boolean flipResult = false;

        // Only one leading "~" or "!" is stripped. A name that is only the prefix becomes empty.
        if ((refNameArray[0].length() > 0) && ((refNameArray[0].charAt(0) == '~') || (refNameArray[0].charAt(0) == '!'))) {
            try {                
                refNameArray[0] = refNameArray[0].substring(1);
                flipResult = true;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ArrayIndexOutOfBoundsException(String.format("The first element references an OptionAttribute with an invalid name: %s", refNameArray[0]));
            }
        }
        
        return flipResult;
    }
    
    /**
     * @param refName
     * @return OptionInfo Reference to the OptionInfo matching refName.
     */
    private OptionInfo getReferencedOptionInfo(String refName){      
        OptionInfo refOptionInfo = null;

        try {
            refOptionInfo = this._optionInfoMap.getNameOptionInfoMap().get(refName);
        } catch (NullPointerException e) {
            throw new NullPointerException(String.format("The first element references a non-existent OptionAttribute: %s", refName));
        }

        return refOptionInfo;
    }
    
    /**
     * This returns false only when all of these hold: the option's OptionalBy references a
     * different option than the RequiredBy one; the OptionalBy check is false; that option is
     * defined or boolean and has a usable argument; and the option itself is neither required nor
     * defined. In that case no RequiredBy error is raised. The plain OptionalBy array is used even
     * when "rest" is defined.
     */
    private boolean isReqByOptByCompatible(OptionInfo optionInfo, OptionInfo reqOptionInfo){         
        OptionInfo optOptionInfo;
        
        boolean compatible = true;
        
        if (optionInfo.hasOptionalBy() && (optionInfo.getOptionalBy().length > 0)) {
        	OptionInfo[] optOptionInfoArray = new OptionInfo[1];
            boolean optionIsOptionalBy = getReferencedOptionInfo(optionInfo.getOptionalBy(), optOptionInfoArray);
            optOptionInfo = optOptionInfoArray[0];
            if (StringUtility.compare(reqOptionInfo.getLongName(), optOptionInfo.getLongName(), false) != 0
                && !optionIsOptionalBy && !optionInfo.getIsRequired() && !optionInfo.getIsDefined() && (optOptionInfo.getIsDefined() || optOptionInfo.isBoolean())) {
                if (!optOptionInfo.getIsMissingArgument() && !optOptionInfo.getHasInvalidArgument()) {                    
                    compatible = false;
                }
            }
        }

        return compatible;
    }
    
    /// <summary>Iterates through the option names returned by <see cref="com.torbetix.parser.options.CommandLineOptionsBase.optionsWithIncompatibleArguments">CommandLineOptionsBase.optionsWithIncompatibleArguments</see>, 
    /// and records an incompatible argument error for each of those options that was defined on the command line.</summary>
    /// <returns>true if none of those options is defined; otherwise, false.</returns>
    private boolean enforceIncompatibleArgumentRules() {
        boolean allRequiredRulesMet = true;

        List<String> optionsWithIncompatibleArguments = this._options.optionsWithIncompatibleArguments();
        if (optionsWithIncompatibleArguments != null) {
            for (String optionWithIncompatibleArgument: optionsWithIncompatibleArguments) {               
                OptionInfo optionInfo = this._optionInfoMap.get(optionWithIncompatibleArgument);
                if (optionInfo != null) {
                	// Options whose argument was missing or invalid are skipped, so each option
                	// carries a single reason for failing.
                	if((optionInfo.getIsDefined() && !optionInfo.getIsMissingArgument() && !optionInfo.getHasInvalidArgument())) {
	                    optionInfo.setHasIncompatibleArgument(true);
	                    addParsingError(optionInfo, ParsingIssueType.IncompatibleArgument);
	                    allRequiredRulesMet = false;
	            	}
                } else {                
                	// Every name returned by optionsWithIncompatibleArguments must match a known
                	// option; an unknown one aborts parsing.
                	throw new ParseException(new IllegalArgumentException("Invalid Member Name: " + optionWithIncompatibleArgument));
                }
            }
        }
        
        return allRequiredRulesMet;
    }

    /// <summary>Enforces the Required rule.</summary>
    /// <returns>true if all required options are defined; otherwise, false.</returns>
    private boolean enforceRequiredRule() {
        boolean allRequiredRulesMet = true;
        for (OptionInfo optionInfo: this._optionInfoMap.getNameOptionInfoMap().values()) {
            // This runs after the exclusive and inclusive rules, which may already have cleared
            // IsRequired on set members.
            if (optionInfo.getIsRequired() && !optionInfo.getIsDefined()) {
                addParsingError(optionInfo, ParsingIssueType.Required);
                allRequiredRulesMet = false;
            }
        }
        return allRequiredRulesMet;
    }

    /// <summary>Enforces the MutualExclusiveness rule.</summary>
    /// <returns>true if all mutual exclusive rules are valid; otherwise, false.</returns>
    /// <remarks>This rule examines options to identify those that have mutual exclusive sets of options.
    /// In other words, it ensures that only one option within a set of mutually exclusive options is
    /// defined. Once one option of a set is defined, the other options of that set are no longer required.</remarks>
    private boolean enforceMutuallyExclusiveRule() {
        boolean allMERulesMet = true;
        boolean[] allMERulesMetArray = new boolean[] { allMERulesMet };
        Hashtable<String, List<OptionInfo>> meDict = getMutuallyExclusiveDict();
        procesMutuallyExclusiveDict(meDict, allMERulesMetArray);
        return allMERulesMetArray[0];
    }
    
    private Hashtable<String, List<OptionInfo>> getMutuallyExclusiveDict() {
        Hashtable<String, List<OptionInfo>> meDict = new Hashtable<String, List<OptionInfo>>();
        
        for (OptionInfo optionInfo : this._optionInfoMap.getNameOptionInfoMap().values()) {
            String meSets = optionInfo.getMutuallyExclusiveSet();
            if (!isNullOrEmpty(meSets)) {
                // One option can belong to several sets through a comma-separated list. Each name
                // is trimmed and used as the key. For example, "a, b" puts the option into sets
                // "a" and "b". A set with a single member is ignored later.
                for (String s: StringUtility.split(meSets, ",", true)) {
                	if (!isNullOrEmpty(s)) {
                		String meSet = s.trim();
	                    if (!meDict.containsKey(meSet)) {
	                        List<OptionInfo> list = new ArrayList<OptionInfo>();
	                        list.add(optionInfo);
	                        meDict.put(meSet, list);
	                    } else {
	                        List<OptionInfo> list = meDict.get(meSet);
	                        list.add(optionInfo);
	                    }                	
                	}                	
                }                
            }
        }
        
        return meDict;
    }
    
    private void procesMutuallyExclusiveDict(Hashtable<String, List<OptionInfo>> meDict, boolean[] allMERulesMetArray){
        for (List<OptionInfo> list: meDict.values()) {
            if (list.size() > 1) {
                int parsedAndDefined = 0;
                for (OptionInfo optionInfo: list) {
                    if (optionInfo.getIsDefined() && !optionInfo.getIsMissingArgument() && !optionInfo.getHasInvalidArgument()) {
                        parsedAndDefined++;
                    }
                    // The count only needs to tell none, one or more than one, so it stops at 2.
                    if (parsedAndDefined > 1) {
                        break;
                    }
                }

                // Once one member of a set is given with a usable argument, the undefined members
                // lose their Required flag and RequiredBy reference. This changes their OptionInfo
                // for every later rule, so the Required and RequiredBy rules no longer report
                // them. For example, in set {a,b,c} with only a given, c stays unreported even if
                // c is marked required.
                if (parsedAndDefined > 0) {
                    for (OptionInfo optionInfo: list) {
                        if (!optionInfo.getIsDefined()) {
                            // Remove the possibility of a false ParsingIssueType specification.
                            if (optionInfo.getIsRequired()) {
                                optionInfo.setIsRequired(false);
                            }
                            
                            // Remove the possibility of a false ParsingIssueType specification.
                            if (optionInfo.hasRequiredBy()) {
                                optionInfo.setRequiredBy(null);
                            }
                        }
                        
                        // Every defined member is reported here, including one whose argument was
                        // missing or invalid, even though such members were not counted above. For
                        // example, with set {a,b,c} where a and b are both given, a and b each get
                        // a MutualExclusiveness error.
                        if (parsedAndDefined > 1 && optionInfo.getIsDefined()) {
                            addParsingError(optionInfo, ParsingIssueType.MutualExclusiveness);
                            allMERulesMetArray[0] = false;
                        }
                    }
                }
            }
        }
    }

    /// <summary>Enforces the MutualInclusiveness rule.</summary>
    /// <returns>true if all mutual inclusive rules are valid; otherwise, false.</returns>
    /// <remarks>This rule examines options to identify those that have mutual inclusive sets of options.
    /// In other words, if one option of a set is defined on the command line, all options of that set
    /// must be defined; each undefined option of such a set is reported.</remarks>
    private boolean enforceMutuallyInclusiveRule() {
        boolean allMIRulesMet = true;
        boolean[] allMIRulesMetArray = new boolean[] { allMIRulesMet };
        Hashtable<String, List<OptionInfo>> miDict = getMutuallyInclusiveDict();
        processMutuallyInclusiveDict(miDict, allMIRulesMetArray);
        return allMIRulesMetArray[0];      
    }
    
    private Hashtable<String, List<OptionInfo>> getMutuallyInclusiveDict() {
        Hashtable<String, List<OptionInfo>> miDict = new Hashtable<String, List<OptionInfo>>();
        
        for (OptionInfo optionInfo : this._optionInfoMap.getNameOptionInfoMap().values()) {
            String miSets = optionInfo.getMutuallyInclusiveSet();
            if (!isNullOrEmpty(miSets)) {
                for (String s: StringUtility.split(miSets, ",", true)) {
                	if (!isNullOrEmpty(s)) {
                		String miSet = s.trim();
	                    if (!miDict.containsKey(miSet)) {
	                        List<OptionInfo> list = new ArrayList<OptionInfo>();
	                        list.add(optionInfo);
	                        miDict.put(miSet, list);
	                    } else {
	                        List<OptionInfo> list = miDict.get(miSet);
	                        list.add(optionInfo);
	                    }                	
                	}                	
                }                
            }
        }
        
        return miDict;
    }
    
    private void processMutuallyInclusiveDict(Hashtable<String, List<OptionInfo>> miDict, boolean[] allMIRulesMetArray){
        for (List<OptionInfo> list: miDict.values()) {
            if (list.size() > 1) {
                int parsedAndDefined = 0;
                for (OptionInfo optionInfo: list){
                    if (optionInfo.getIsDefined()) {
                        parsedAndDefined++;
                    }
                }

                // The error applies only when the set is partly given. For example, with set
                // {a,b,c} where only a is given, b and c are each reported. When none or all are
                // given there is no error. Members with invalid arguments still count as defined
                // here.
                if (parsedAndDefined > 0 && parsedAndDefined < list.size()) {
                    for (OptionInfo optionInfo: list){
                        if (!optionInfo.getIsDefined()) {
                            // Remove the possibility of a false ParsingIssueType specification.
                            if (optionInfo.getIsRequired()) {
                                optionInfo.setIsRequired(false);
                            }
                            
                            // Remove the possibility of a false ParsingIssueType specification.
                            if (optionInfo.hasRequiredBy()) {
                                optionInfo.setRequiredBy(null);
                            }
                            
                            addParsingError(optionInfo, ParsingIssueType.MutualInclusiveness);
                            allMIRulesMetArray[0] = false;
                        }
                    }
                }
            }
        }      
    }
    
    /**
     * Enforces whether a valid file path is supplied if the option is defined.
     *
     * @return bool
     */
    private boolean enforceValidFilePathRule() {
    	boolean allValidFilePaths = true;
    	for (OptionInfo optionInfo: this._optionInfoMap.getNameOptionInfoMap().values()) {
    		if (optionInfo.getIsInputPath()) {
    			// An option that already failed another check is skipped, so it gets no second
    			// InvalidPath error. This relies on the incompatible-argument rule having run
    			// earlier in enforceRules.
    			if (optionInfo.getIsDefined() && !optionInfo.getIsMissingArgument() && !optionInfo.getHasInvalidArgument() && !optionInfo.getHasIncompatibleArgument()) {
    				if (!inputPathExists(optionInfo.getMemberValue())) {
	    				optionInfo.setHasInvalidPath(true);
	    				addParsingError(optionInfo, ParsingIssueType.InvalidPath);
	    				allValidFilePaths = false;
    				}
    			}
    		} else if (optionInfo.getIsOutputPath()) {
    			if (optionInfo.getIsDefined() && !optionInfo.getIsMissingArgument() && !optionInfo.getHasInvalidArgument() && !optionInfo.getHasIncompatibleArgument()) {
    				if (!outputPathAppearsValid(optionInfo.getMemberValue())) {
	    				optionInfo.setHasInvalidPath(true);
	    				addParsingError(optionInfo, ParsingIssueType.InvalidPath);
	    				allValidFilePaths = false;
    				}
    			}
    		}
    	}

    	return allValidFilePaths;
    }
    
    /**
     * Returns true if input path or paths exist, and false if not.
     *
     * @return bool
     */
    private boolean inputPathExists(Object memberValue) {
    	boolean inputPathExists = true;
    	
    	// A null value, or a value that is not a String, String[] or ArrayList, passes. Non-String
    	// list elements are skipped. The check stops at the first path that fails.
    	if (memberValue != null) {
	    	if (memberValue instanceof String) {
	    		String filepath = (String)memberValue;
                if (!pathExists(filepath)) {
	    			inputPathExists = false;
	    		}
	    	} else if (memberValue instanceof String[]) {
	    		String[] filepaths = (String[])memberValue;
	    		
	    		for (String filepath: filepaths) {
	    			if (!pathExists(filepath)) {
	    				inputPathExists = false;
	    				break;
	    			}
	    		}
	    	} else if (memberValue instanceof ArrayList<?>) {
	    		ArrayList<?> filepaths = (ArrayList<?>)memberValue;
	    		
	    		for (Object filepath: filepaths) {
	    			if (filepath instanceof String) {
	    				if (!pathExists((String)filepath)) {
		    				inputPathExists = false;
		    				break;
		    			}
	    			}
	    		}
	    	}
    	}
    	
    	return inputPathExists;
    }
    
    /**
     * Returns true if path exists, and false if not.
     *
     * @return bool
     */
    private boolean pathExists(String filepath) {
    	boolean pathExists = true;
    	
    	try {
	    	// new File(null) throws NullPointerException, so a null entry is reported as missing.
	    	File file = new File(filepath);
	    	
	    	if (!file.exists()) {
	    		pathExists = false;
	    	}
    	} catch(Exception e) {
    		pathExists = false;
    	}
    	
    	return pathExists;
    }
    
    /**
     * Returns true if output path or paths exist, or can be created, and false if not.
     *
     * @return bool
     */
    private boolean outputPathAppearsValid(Object memberValue) {
    	boolean outputPathAppearsValid = true;
    	
    	if (memberValue != null) {
	    	if (memberValue instanceof String) {
	    		String filepath = (String)memberValue;
                
                if (!pathAppearsValid(filepath)) {
	    			outputPathAppearsValid = false;
	    		}
	    	} else if (memberValue instanceof String[]) {
	    		String[] filepaths = (String[])memberValue;
	    		
	    		for (String filepath: filepaths) {
	    			if (!pathAppearsValid(filepath)) {
	    				outputPathAppearsValid = false;
	    				break;
	    			}
	    		}
	    	} else if (memberValue instanceof ArrayList<?>) {
	    		ArrayList<?> filepaths = (ArrayList<?>)memberValue;
	    		
	    		for (Object filepath: filepaths) {
	    			if (filepath instanceof String) {
	    				if (!pathAppearsValid((String)filepath)) {
		    				outputPathAppearsValid = false;
		    				break;
		    			}
	    			}
	    		}
	    	}
    	}
    	
    	return outputPathAppearsValid;
    }
    
    /**
     * Returns true if path exists, or appears to be able to be written, and false if not.
     *
     * @return bool
     */
    private boolean pathAppearsValid(String filepath) {
    	boolean pathAppearsValid = true;
    	
    	try {
	    	File file = new File(filepath);
	    	
	    	// An existing directory always passes. An existing file must be writable.
	    	if (file.exists()) {
	    		if(file.isFile() && !file.canWrite()) {
	    			pathAppearsValid = false;
	    		}
	    	} else {	    		
	    		// A relative name is resolved against the working directory first, so "out.txt"
	    		// checks that directory. Any exception, including an IOException from
	    		// canonicalization, makes the path invalid.
	    		File parentDirectory = file.getCanonicalFile().getParentFile();
	    		
	    		if (parentDirectory == null || !parentDirectory.exists()) {
	    			pathAppearsValid = false;
	    		}
	    	}
    	} catch(Exception e) {
    		pathAppearsValid = false;
    	}
    	
    	return pathAppearsValid;
    }

    /**
     * Appends the parsing error to the options' parsing error list, unless it is already there.
     *
     * @param optionWithError
     * @param parsingIssueType
     */
    private void addParsingError(OptionInfo optionWithError, ParsingIssueType parsingIssueType)
    {   
        if(this._options != null) {
            ParsingIssue parsingError = new ParsingIssue(optionWithError.getShortName(), optionWithError.getLongName());
            parsingError.setParsingIssueType(parsingIssueType);
            // The contains check relies on ParsingIssue equality to keep the same issue from being
            // listed twice. Nothing is recorded when _options is null.
            if(!this._options.parsingErrorList.contains(parsingError)) {
                this._options.parsingErrorList.add(parsingError);
            }
        }
    }
    
    /**
     * Appends the parsing info to the options' parsing info list.
     *
     * @param optionWithInfo
     * @param parsingIssueType
     */
    private void addParsingInfo(OptionInfo optionWithInfo, ParsingIssueType parsingIssueType)
    {   
        if(this._options != null) {
            ParsingIssue parsingInfo = new ParsingIssue(optionWithInfo.getShortName(), optionWithInfo.getLongName());
            parsingInfo.setParsingIssueType(parsingIssueType);
            // Unlike errors, info entries are added without a duplicate check.
            this._options.parsingInfoList.add(parsingInfo);
        }
    }
    
    /**
     * Initializes an instance of the parser.
     * 
     * @param options
     * @param settings
     * @param args
     */
	public CLineParser(CommandLineOptionsBase options, CommandLineParserSettings settings, String[] args) {        
        this._options = options;
        this._settings = settings;
        // The option map is built once from the options and settings; all rule checks read and
        // change these same OptionInfo objects.
        this._optionInfoMap = OptionInfoMap.createMap(options, settings);
        this._commandLineEnumerator = new CLineEnumerator(args);
    }
}
