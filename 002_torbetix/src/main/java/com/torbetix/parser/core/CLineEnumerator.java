package com.torbetix.parser.core;

import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.util.Assert;

/**
 * Enumerator over the command line arguments for the command line parser
 * 
 */
final class CLineEnumerator {

    private String[] _arguments;
    private int _index;
    private int _endIndex;

    private void setArguments(String[] arguments) {
	_arguments = arguments;
    }

    private String[] getArguments() {
	return _arguments;
    }

    private int getIndex() {
	return _index;
    }

    private void setIndex(int index) {
	_index = index;
    }

    private int getEndIndex() {
	_endIndex = _endIndex;
	return _endIndex;
    }

    private void setEndIndex(int endIndex) {
	_endIndex = endIndex;
    }

    // Gets the element at the current position of the enumerator.
    public String getCurrent() {
	// Valid positions are 0 to endIndex - 1; calling this before the first moveNext or after the
	// end throws.
	if (_index == -1 || _index >= _endIndex) {
	    throw new ParseException("Invalid Operation.");
	}
	return _arguments[_index];
    }

    // Gets the element the enumerator will move to next, or null on the last element.
    public String getNext() {
	if (_index == -1 || _index > _endIndex) {
	    throw new ParseException("Invalid Operation.");
	}
	// For example, with 3 arguments, index 2 is last and gives null.
	if (isLast()) {
	    return null;
	}
	return _arguments[_index + 1];
    }

    // True if the enumerator is on the last element; false otherwise.
    public boolean isLast() {
	return _index == _endIndex - 1;
    }

    // Moves to the previous element in the collection.
    public boolean movePrevious() {
	// Cannot step back from the first element or from before the start; both throw.
	if (_index <= 0) {
	    throw new ParseException("Invalid Operation.");
	}
	if (_index <= _endIndex) {
	    _index--;
	    return _index <= _endIndex;
	}
	return false;
    }

    // Moves to the next element; false once the end of the collection is passed.
    public boolean moveNext() {
	// Stops at endIndex, so further calls keep returning false. For example, with 2 arguments
	// moveNext goes -1 to 0 (true), 0 to 1 (true), then 1 to 2 (false).
	if (_index < _endIndex) {
	    _index++;
	    return _index < _endIndex;
	}
	return false;
    }

    // Sets the enumerator to its initial position, before the first element.
    public void reset() {
	_index = -1;
    }

    CLineEnumerator(String[] arguments) {
	Assert.notNull(arguments, "value");
	_index = -1;
	// Fixed at construction; the enumerator reads the same array it was given.
	_endIndex = arguments.length;
	_arguments = arguments;
    }
}
