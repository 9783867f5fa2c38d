/*
 * Builds a lookup from option names to OptionInfo for one options object. createMap reflects over
 * its annotated fields and keys each OptionInfo by its short name, or by its long name when it has
 * no short name. It records long-to-short aliases as it goes, then runs preInitialize on every
 * entry. get resolves a name directly or through the alias table, so callers can use either form.
 */
package com.torbetix.parser.core;

import com.torbetix.parser.CommandLineParserSettings;
import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.parser.util.ReflectionUtil;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;

final class OptionInfoMap {
    private CommandLineOptionsBase _options;

    public CommandLineOptionsBase getOptions() {
        return _options;
    }

    public void setOptions(CommandLineOptionsBase options) {
        _options = options;
    }



    private CommandLineParserSettings _settings;

    public CommandLineParserSettings getSettings() {
        return _settings;
    }

    public void setSettings(CommandLineParserSettings settings) {
        _settings = settings;
    }

    private Hashtable<String, String> _nameMap;
    public Hashtable<String, String> getNameMap() { return _nameMap; }
    public void setNameMap(Hashtable<String, String> nameMap){
        _nameMap = nameMap;
    }

    private Hashtable<String, OptionInfo> _nameOptionInfoMap;
    public Hashtable<String, OptionInfo> getNameOptionInfoMap(){return _nameOptionInfoMap;}
    public void setNameOptionInfoMap(Hashtable<String, OptionInfo> nameOptionInfoMap){
        _nameOptionInfoMap = nameOptionInfoMap;
    }

    /**
     * Tries the key as a primary key first, then as a long name in the alias table. For example,
     * with -v/--verbose stored under v, get("verbose") finds v via _nameMap and returns that
     * OptionInfo. Returns null when neither table knows the name, and a null key throws
     * NullPointerException, as Hashtable does.
     */
    public OptionInfo get(String key) {
        OptionInfo option = null;
        if (_nameOptionInfoMap.containsKey(key)){option = _nameOptionInfoMap.get(key);}
        else if (_nameMap.containsKey(key)){
            String optionKey = _nameMap.get(key);
            option = _nameOptionInfoMap.get(optionKey);
        }
        return option;
    }
    /**
     * The alias always points to the short name, which matches the key createFieldsMap chooses
     * when both names exist. Hashtable.put replaces any earlier entry under the same key.
     */
    public void set(String key, OptionInfo value){
        _nameOptionInfoMap.put(key, value);
        if(value.hasBothNames()){
            _nameMap.put(value.getLongName(), value.getShortName());
        }
    }

    private void preInitialize(){
        for(OptionInfo option : _nameOptionInfoMap.values()){
            option.preInitialize();
        }
    }

    /**
     * Settings must be non-null. The alias table is sized to the field count and the option table
     * to twice that.
     */
    private OptionInfoMap(CommandLineOptionsBase options, CommandLineParserSettings settings, int capacity) {
        if(settings == null){throw new ParseException(new IllegalArgumentException("Settings is mandatory.\r\nParameter name: settings"));}
        _options = options;
        _settings = settings;
        _nameMap = new Hashtable<String, String>(capacity);
        _nameOptionInfoMap = new Hashtable<String, OptionInfo>(capacity * 2);
    }

    /**
     * Returns null when reflection yields no member list; otherwise every entry is preinitialized
     * before the map is returned.
     */
    static OptionInfoMap createMap(CommandLineOptionsBase options, CommandLineParserSettings settings) {
        OptionInfoMap optionsMap = createFieldsMap(options, settings);
        if(optionsMap != null) {
            optionsMap.preInitialize();
        }
        return optionsMap;
    }
    private static OptionInfoMap createFieldsMap(CommandLineOptionsBase options, CommandLineParserSettings settings) {
        ArrayList<AttributeMemberPair<Option, Field>> list = ReflectionUtil.retrieveMemberList(options);

        if (list != null) {
            OptionInfoMap optionsMap = new OptionInfoMap(options, settings, list.size());

            for(AttributeMemberPair<Option, Field> pair : list){
                // Pairs without an Option annotation are skipped rather than rejected.
                if (pair != null && pair.getLeft() != null) {
                    String uniqueName = null;
                    if (!StringUtility.isNullOrEmpty(pair.getLeft().shortName())) {
                        uniqueName = pair.getLeft().shortName();
                    } else if (!StringUtility.isNullOrEmpty(pair.getLeft().longName())) {
                        uniqueName = pair.getLeft().longName();
                    }
                    
                    // An annotation with both names empty cannot be keyed, so building the map
                    // fails.
                    if (uniqueName == null) throw new ParseException("Invalid Operation.");

                    optionsMap.set(uniqueName, new OptionInfo(options, pair.getLeft(), pair.getRight()));
                }
            }

            return optionsMap;
        }
        return null;
    }
}
