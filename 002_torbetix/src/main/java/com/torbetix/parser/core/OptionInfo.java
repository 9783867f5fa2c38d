/*
 * Describes one command-line option: settings copied from an Option annotation, plus the reflected
 * Field on a CommandLineOptionsBase instance that receives the parsed value. Validation results
 * (missing, invalid, incompatible, bad path) are kept as mutable flags that callers set and read.
 * Before parsing, preInitialize seeds the field with a custom or type default; with parseOnce it
 * instead freezes a field that already holds a non-default value. The set*Value methods then write
 * converted argument text through reflection. Each returns false when the value cannot be
 * converted or stored, and returns true without writing anything once the option is read-only.
 */
package com.torbetix.parser.core;

import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.parser.util.Convert;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class OptionInfo {

    /**
     * Instance whose field is read and written by every reflective get and set in this class.
     */
    private CommandLineOptionsBase _options;
    private Option _optionAttribute;
    private Field _field;

    private String _shortName;
    private String _longName;
    /**
     * The four arrays are copied as-is from the annotation; hasRequiredBy and hasOptionalBy only
     * test the first and last of them for null.
     */
    private Object[] _requiredBy;
    private Object[] _requiredByRest;
    private Object[] _optionalByRest;
    private Object[] _optionalBy;
    private boolean _isInputPath;
    private boolean _isOutputPath;
    private boolean _parseOnce;
    private Object _customDefaultValue;
    private boolean _overridesRules;
    private String _helpText;
    private String _mutuallyExclusiveSet;
    private String _mutuallyInclusiveSet;

    /**
     * Once true, setValue, setBooleanValue and setArrayValue all return true without touching the
     * field.
     */
    private boolean _isReadOnly;
    private boolean _isRequired;
    private boolean _isDefined;

    /**
     * These four flags are never read or set inside this class; they only hold results recorded
     * through the setters.
     */
    private boolean _isMissingArgument;
    private boolean _hasInvalidArgument;
    private boolean _hasIncompatibleArgument;
    private boolean _hasInvalidPath;

    private CommandLineOptionsBase getOptions() {
        return _options;
    }

    private void setOptions(CommandLineOptionsBase value) {
        _options = value;
    }

    private Option getOptionAttribute() {
        return _optionAttribute;
    }

    private void setOptionAttribute(Option value) {
        _optionAttribute = value;
    }

    private Field getField() {
        return _field;
    }

    private void setField(Field value) {
        _field = value;
    }

    public String getShortName() {
        return _shortName;
    }

    public void setShortName(String value) {
        _shortName = value;
    }

    public String getLongName() {
        return _longName;
    }

    public void setLongName(String value) {
        _longName = value;
    }

    public Object[] getRequiredBy() {
        return _requiredBy;
    }

    public void setRequiredBy(Object[] value) {
        _requiredBy = value;
    }

    public Object[] getRequiredByRest() {
        return _requiredByRest;
    }

    public void setRequiredByRest(Object[] value) {
        _requiredByRest = value;
    }

    public Object[] getOptionalByRest() {
        return _optionalByRest;
    }

    public void setOptionalByRest(Object[] value) {
        _optionalByRest = value;
    }

    public Object[] getOptionalBy() {
        return _optionalBy;
    }

    public void setOptionalBy(Object[] value) {
        _optionalBy = value;
    }

    public boolean getIsInputPath() {
        return _isInputPath;
    }

    public void setIsInputPath(boolean value) {
        _isInputPath = value;
    }

    public boolean getIsOutputPath() {
        return _isOutputPath;
    }

    public void setIsOutputPath(boolean value) {
        _isOutputPath = value;
    }

    public boolean getParseOnce() {
        return _parseOnce;
    }

    public void setParseOnce(boolean value) {
        _parseOnce = value;
    }

    private Object getCustomDefaultValue() {
        return _customDefaultValue;
    }

    private void setCustomDefaultValue(Object value) {
        _customDefaultValue = value;
    }

    public boolean getOverridesRules() {
        return _overridesRules;
    }

    public void setOverridesRules(boolean value) {
        _overridesRules = value;
    }

    public String getHelpText() {
        return _helpText;
    }

    public void setHelpText(String value) {
        _helpText = value;
    }

    public String getMutuallyExclusiveSet() {
        return _mutuallyExclusiveSet;
    }

    public void setMutuallyExclusiveSet(String value) {
        _mutuallyExclusiveSet = value;
    }

    public String getMutuallyInclusiveSet() {
        return _mutuallyInclusiveSet;
    }

    public void setMutuallyInclusiveSet(String value) {
        _mutuallyInclusiveSet = value;
    }

    public boolean getIsReadOnly() {
        return _isReadOnly;
    }

    public void setIsReadOnly(boolean value) {
        _isReadOnly = value;
    }

    public boolean getIsRequired() {
        return _isRequired;
    }

    public void setIsRequired(boolean value) {
        _isRequired = value;
    }

    public boolean getIsDefined() {
        return _isDefined;
    }

    public void setIsDefined(boolean value) {
        _isDefined = value;
    }

    public boolean getIsMissingArgument() {
        return _isMissingArgument;
    }

    public void setIsMissingArgument(boolean value) {
        _isMissingArgument = value;
    }

    public boolean getHasInvalidArgument() {
        return _hasInvalidArgument;
    }

    public void setHasInvalidArgument(boolean value) {
        _hasInvalidArgument = value;
    }

    public boolean getHasIncompatibleArgument() {
        return _hasIncompatibleArgument;
    }

    public void setHasIncompatibleArgument(boolean value) {
        _hasIncompatibleArgument = value;
    }

    public boolean getHasInvalidPath() {
        return _hasInvalidPath;
    }

    public void setHasInvalidPath(boolean value) {
        _hasInvalidPath = value;
    }

    /**
     * Returns null, rather than throwing, for an option built without a field.
     */
    public Class<?> getMemberType() {
        Class<?> memberType = null;
        if (_field != null) {
            memberType = _field.getType();
        }
        return memberType;
    }

    /**
     * Reads the live value from _options, so for primitive fields it is a boxed wrapper; a
     * reflection access failure surfaces as ParseException.
     */
    public Object getMemberValue() {
        try {
            Object returnObject = null;
            if (_field == null) {
                return returnObject;
            } else {
                return _field.get(_options);
            }
        } catch (IllegalAccessException ex) {
            throw new ParseException(ex);
        }
    }

    /**
     * Unlike getMemberValue, this throws when there is no field, such as an option created by the
     * long-name-only constructor.
     */
    public Object getDefaultValue() {
        if (_field != null) {
            return Convert.toDefaultValue(_field.getType());
        } else {
            throw new ParseException(
                    new IllegalArgumentException("The field is mandatory\r\nParameter name: field"));
        }
    }

    /**
     * An empty string counts as no custom default, so preInitialize falls back to the type's
     * default.
     */
    public boolean hasCustomDefaultValue() {
        return _customDefaultValue != null && !(_customDefaultValue instanceof String && "".equals(_customDefaultValue));
    }

    public boolean hasRequiredBy() {
        return _requiredBy != null;
    }

    public boolean hasOptionalBy() {
        return _optionalBy != null;
    }

    public boolean hasBothNames() {
        return _shortName != null && _longName != null;
    }

    /**
     * Only the primitive type matches; a Boolean wrapper field is handled by isNullable instead.
     * This and the next three checks need _field to be set.
     */
    public boolean isBoolean() {
        return _field.getType() == boolean.class;
    }

    public boolean isArray() {
        return _field.getType().isArray();
    }

    public boolean isList() {
        return (List.class.isAssignableFrom(_field.getType()));
    }

    public boolean isNullable() {
        Class<?> type = _field.getType();

        return type == Character.class || type == Boolean.class || type == Byte.class || type == Short.class
            || type == Integer.class || type == Long.class || type == Float.class || type == Double.class;
    }

    /**
     * A field holding null never counts as parsed. A boxed value counts only if it is not equal to
     * the type default from Convert.toDefaultValue.
     */
    public boolean isParsed() {
        Object value = getMemberValue();
        return value != null && !value.equals(getDefaultValue());
    }

    /**
     * Call before parsing. With parseOnce the field is never reset; it only becomes read-only if
     * it already carries a parsed value. Otherwise a custom default such as the text "5" on an int
     * field goes through Convert.changeType before being stored.
     */
    public void preInitialize() {
        if (getParseOnce()) {
            if (isParsed()) {
                setIsReadOnly(true);
            }
        } else {
            if (hasCustomDefaultValue()) {
                preInitialize(getCustomDefaultValue());
            } else {
                preInitialize(getDefaultValue());
            }
        }
    }

    /**
     * A string is converted to the field's type and any other value is set as it is. A null value
     * leaves the field unchanged; any conversion failure is rethrown as ParseException.
     */
    private void preInitialize(Object value) {
        try {
            // A null value is skipped, leaving whatever the field already held.
            if (value != null) {
                _field.set(_options, value instanceof String ? Convert.changeType((String) value, _field.getType()) : value);
            }
        } catch (Exception ex) {
            throw new ParseException(new IllegalArgumentException("Invalid pre-init value.", ex));
        }
    }

    /**
     * The order matters: a List field is matched before the wrapper check, and every other type
     * goes through the scalar path. Array and primitive boolean fields have their own setters
     * below.
     */
    public boolean setValue(String value) {
        if (!getIsReadOnly()) {
            if (isList()) {
                return setListValue(value);
            } else if (isNullable()) {
                return setNullableValue(value);
            } else {
                return setScalarValue(value);
            }
        }
        return true;
    }

    public boolean setBooleanValue(boolean value) {
        if (!getIsReadOnly()) {
            try {
                _field.set(_options, value);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends rather than replaces. For example, an existing array of length 2 plus three new
     * strings gives a new array of length 5, with the old elements at 0–1 and the converted ones
     * at 2–4.
     */
    public boolean setArrayValue(List<String> values) {
        if (!getIsReadOnly()) {
            try {
                Object array = null;

                Object previousArray = _field.get(_options); // get value
                Class<?> elementType = _field.getType().getComponentType();
                if (previousArray != null) {
                    array = Array.newInstance(elementType, Array.getLength(previousArray) + values.size());
                    for (int i = 0; i < Array.getLength(previousArray); i++) {
                        Array.set(array, i, Array.get(previousArray, i));
                    }
                } else {
                    previousArray = Array.newInstance(elementType, 0);
                    array = Array.newInstance(elementType, values.size());
                }

                for (int i = 0; i < values.size(); i++) {
                    Array.set(array, i + Array.getLength(previousArray), Convert.changeType(values.get(i), elementType));
                }

                // The field is written only after every element has converted, so a conversion
                // failure returns false and leaves the old array in place.
                _field.set(_options, array); // set value

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * An enum field takes the first constant whose toString compares equal to the text under
     * StringUtility.compare. When nothing matches, the method returns false and the field is left
     * unchanged.
     */
    private boolean setScalarValue(String value) {
        try {
            if (_field.getType().isEnum()) {
                Enum<?> enumElement = null;
                for (Enum<?> e : (Enum<?>[]) _field.getType().getEnumConstants()) {
                    if (StringUtility.compare(e.toString(), value, true) == 0) {
                        enumElement = e;
                        break;
                    }
                }
                if (enumElement != null) {
                    _field.set(_options, enumElement);
                    return true;
                }
            } else {
                // Any failure from Convert.changeType or the reflective set is swallowed by the
                // catch below and reported as false.
                _field.set(_options, Convert.changeType(value, _field.getType()));
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private boolean setNullableValue(String value) {
        try {
            Class<?> fieldType = _field.getType();
            // Wrapper types are converted the same way as scalars, but enums are not matched on
            // this path.
            _field.set(_options, Convert.changeType(value, fieldType));
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Replaces any existing list instead of appending, and keeps every element as a String
     * whatever the list's declared element type.
     */
    private boolean setListValue(String value) {
        try {
            List<String> fieldRef = new ArrayList<String>();
            // Splits on single spaces with limit -1, so empty entries are kept; "a  b " becomes
            // ["a", "", "b", ""].
            String[] values = value.split(String.valueOf(' '), -1);

            for (int i = 0; i < values.length; i++) {
                fieldRef.add(values[i]);
            }
            _field.set(_options, fieldRef);
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Creates a bare option with no annotation or field: getMemberType and getMemberValue return
     * null, getDefaultValue throws, and the type checks and setters cannot be used.
     */
    OptionInfo(CommandLineOptionsBase options, String longName) {
        _options = options;
        _longName = longName;
    }

    /**
     * Copies every annotation setting once; the text settings pass through
     * StringUtility.getNullIfEmpty before the null checks elsewhere in this class see them.
     */
    private OptionInfo(CommandLineOptionsBase options, Option attribute) {
        if (attribute != null) {
            _options = options;
            _optionAttribute = attribute;

            _shortName = StringUtility.getNullIfEmpty(attribute.shortName());
            _longName = StringUtility.getNullIfEmpty(attribute.longName());
            _helpText = StringUtility.getNullIfEmpty(attribute.helpText());
            _isRequired = attribute.required();
            _requiredBy = attribute.requiredBy();
            _requiredByRest = attribute.requiredByRest();
            _optionalByRest = attribute.optionalByRest();
            _optionalBy = attribute.optionalBy();
            _isInputPath = attribute.inputPath();
            _isOutputPath = attribute.outputPath();
            _parseOnce = attribute.parseOnce();
            _overridesRules = attribute.overridesRules();
            _mutuallyExclusiveSet = StringUtility.getNullIfEmpty(attribute.mutuallyExclusiveSet());
            _mutuallyInclusiveSet = StringUtility.getNullIfEmpty(attribute.mutuallyInclusiveSet());
            _customDefaultValue = attribute.customDefaultValue();
        } else {
            throw new ParseException(new IllegalArgumentException("The attribute is mandatory\r\nParameter name: attribute"));
        }
    }

    OptionInfo(CommandLineOptionsBase options, Option attribute, Field field) {
        // The attribute check in the delegated constructor runs first, so a missing attribute is
        // reported before a missing field.
        this(options, attribute);
        if (field != null) {
            _field = field;
        } else {
            throw new ParseException(
                    new IllegalArgumentException("The field is mandatory\r\nParameter name: field"));
        }
    }
}
