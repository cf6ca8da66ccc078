package edu.berkeley.cs.jqf.junit5;

///
/// The AssertionError that is thrown when a failure is found during fuzzing
///
public final class JqfFinding extends AssertionError {

    /**
     * AssertionError is Serializable, so the version id is pinned.
     */
    private static final long serialVersionUID = 1L;

    public JqfFinding(final Throwable cause) {
        // The cause's text goes into the message, and the cause is kept for the chained stack
        // trace.
        super("Fuzzing found a failing input: " + cause, cause);
    }
}
