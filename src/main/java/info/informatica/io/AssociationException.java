package info.informatica.io;

import java.io.IOException;

/**
 * Thrown in the constructor of <code>Associator</code> if a file
 * association file cannot be parsed, and by <code>ClassAssociation</code>
 * when a class or member required by an association cannot be found,
 * accessed or invoked.
 * <p>
 * This class copies its functionality from <code>IOException</code>.
 */

public class AssociationException extends IOException {
    /**
     * Extends IOException, so callers handling IOException also catch it. The fixed
     * serialVersionUID keeps the serialized form stable across recompiles.
     */
    private static final long serialVersionUID = 1L;
	
    public AssociationException() { };
	
    public AssociationException(String s) { super(s); };
}
