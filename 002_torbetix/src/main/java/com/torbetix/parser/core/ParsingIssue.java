/*
 * Describes one problem found while parsing, identified by an option's short and long names plus a
 * ParsingIssueType, and orders issues by long name.
 */
package com.torbetix.parser.core;

import com.torbetix.parser.enums.ParsingIssueType;
import com.torbetix.util.lang.StringUtility;

import java.util.Comparator;

public final class ParsingIssue implements Comparator<ParsingIssue>{

    private String _shortName;
	public String getShortName() {
		return _shortName;
	}
    public void setShortName(String shortName) {
        _shortName = shortName;
    }
    
    private String _longName;
	public String getLongName() {
		return _longName;
	}
    public void setLongName(String longName) {
        _longName = longName;
    }

    private ParsingIssueType _parsingIssueType;
	public ParsingIssueType getParsingIssueType() {
		return _parsingIssueType;
	}
    public void setParsingIssueType(ParsingIssueType parsingIssueType) {
        _parsingIssueType = parsingIssueType;
    }

	/**
	 * Uses only the two arguments and never this instance, so ordering depends solely on the long
	 * names passed to StringUtility.compare with false.
	 */
	@Override
	public int compare(ParsingIssue x, ParsingIssue y) {
		return StringUtility.compare(x.getLongName(), y.getLongName(), false);
    }
    
    

	/**
	 * The issue type stays null until setParsingIssueType is called.
	 */
	public ParsingIssue(String shortName, String longName) {
        _shortName = shortName;
        _longName = longName;
    }
}
