package edu.berkeley.cs.jqf.junit5;

import edu.berkeley.cs.jqf.fuzz.spi.ResultClassifier;

import org.opentest4j.TestAbortedException;

///
/// Determines which outcomes of the TrialExecutor are acceptable to the user - i.e. success/assumption are normal
///
public final class Junit5ResultClassifier implements ResultClassifier {

    /// JUnit's way of saying: Skip this 'test' when it comes to results
    @Override
    public boolean isAssumptionViolation(final Throwable t) {
        // JUnit 5 assumptions throw TestAbortedException. Subclasses also match, so any aborted
        // trial is treated as an assumption violation.
        return t instanceof TestAbortedException;
    }

}
