/*
 * Creates a JUnit 5 trial executor for a given test class and method.
 */
package edu.berkeley.cs.jqf.junit5;

import edu.berkeley.cs.jqf.fuzz.spi.TrialExecutor;
import edu.berkeley.cs.jqf.fuzz.spi.TrialExecutorFactory;

import java.lang.reflect.Method;

///
/// Used to instantiate fuzzable TrialExecutors
///
public final class Junit5TrialExecutorFactory implements TrialExecutorFactory {
    @Override
    public TrialExecutor create(final Class<?> testClass, final Method method) {
        // Each call returns a new executor bound to the given class and method.
        return new Junit5TrialExecutor(testClass, method);
    }
}
