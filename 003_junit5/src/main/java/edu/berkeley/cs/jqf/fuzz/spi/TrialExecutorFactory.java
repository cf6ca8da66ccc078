package edu.berkeley.cs.jqf.fuzz.spi;

import java.lang.reflect.Method;

///
/// Creates the TrialExecutor for one test method
///
public interface TrialExecutorFactory {
    TrialExecutor create(Class<?> testClass, Method method);
}
