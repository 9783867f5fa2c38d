/*
 * Lists the four state values that a parser step can be marked with.
 */
package com.torbetix.parser.enums;

public enum ParserState {
    Success,
    Failure,
    MoveOnNextElement,
    NotAParameter
}
