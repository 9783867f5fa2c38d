package com.torbetix.parser.enums;

/**
 * Classifies each command-line item by how it relates to a parameter.
 */
public enum ItemKind {
    Parameter, // Item is a switch (parameter), e.g. /help, /? or -f
    Argument,  // Item is an argument value, following a parameter
    Neither    // Item is a value that need not immediately follow a parameter and is not itself a parameter.
}
