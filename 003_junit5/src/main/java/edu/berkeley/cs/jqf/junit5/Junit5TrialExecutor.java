/*
 * Calls the test method reflectively on a fresh instance for every trial, created through the
 * class's no-argument constructor, so instance state never carries between trials. setAccessible
 * allows package-private test classes and methods to run.
 */
package edu.berkeley.cs.jqf.junit5;

import edu.berkeley.cs.jqf.fuzz.spi.TrialExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

///
/// Runs the test method on a new instance of the test class for each trial
///
public final class Junit5TrialExecutor implements TrialExecutor {
    private final Class<?> testClass;
    private final Method method;

    public Junit5TrialExecutor(final Class<?> testClass, final Method method) {
        this.testClass = testClass;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public void execute(final Object[] arguments) throws Throwable {
        final Constructor<?> constructor = testClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        try {
            method.invoke(constructor.newInstance(), arguments);
        } catch (InvocationTargetException e) {
            // Both the method call and the constructor wrap what they throw in
            // InvocationTargetException. Unwrapping it hands the test's own throwable to the
            // result classifier.
            throw e.getCause();
        }
    }
}
