package com.torbetix.parser.core;

/**
 * Pair of an attribute and the member it belongs to.
 * 
 */
public final class AttributeMemberPair<TLeft, TRight> {

    private final TLeft _left;
    private final TRight _right;

    public TLeft getLeft() {
	return _left;
    }

    public TRight getRight() {
	return _right;
    }

    /**
     * XOR of both hashes, with null counted as 0. A pair with equal left and right hashes gives 0,
     * and swapping left and right gives the same hash.
     */
    public int hashCode() { // ensure the one of these objects can be used as a
			    // key

	int leftHash = _left == null ? 0 : _left.hashCode();
	int rightHash = _right == null ? 0 : _right.hashCode();

	return leftHash ^ rightHash;
    }

    public boolean equals(Object obj) {
	if (obj == null) {
	    return false;
	}
	// Matches any AttributeMemberPair whatever its type arguments, comparing each part with its
	// own equals.
	if (obj instanceof AttributeMemberPair) {
	    AttributeMemberPair<?, ?> other = (AttributeMemberPair<?, ?>) obj;
	    return this._left.equals(other._left)
		    && this._right.equals(other._right);
	} else {
	    return false;
	}
    }

    public AttributeMemberPair(TLeft left, TRight right) {
	_left = left;
	_right = right;
    }

}
