/*
 * Supplies the JUnit 5 implementations behind the fuzzing framework interface: a trial executor
 * factory and a result classifier.
 */
package edu.berkeley.cs.jqf.junit5;

import edu.berkeley.cs.jqf.fuzz.spi.FuzzFramework;
import edu.berkeley.cs.jqf.fuzz.spi.ResultClassifier;
import edu.berkeley.cs.jqf.fuzz.spi.TrialExecutorFactory;

///
/// Provides all the plumbing that is specific to JUnit5
///
public final class Junit5FuzzFramework implements FuzzFramework {
    @Override
    public TrialExecutorFactory executor() {
        // Each call builds a new factory, and nothing is cached between calls.
        return new Junit5TrialExecutorFactory();
    }

    @Override
    public ResultClassifier classifier() {
        return new Junit5ResultClassifier();
    }
}
