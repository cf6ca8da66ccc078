package edu.berkeley.cs.jqf.fuzz.spi;

///
/// Runs one trial of a test method with the given arguments, throwing what the test threw
///
public interface TrialExecutor {
    void execute(Object[] arguments) throws Throwable;
}
