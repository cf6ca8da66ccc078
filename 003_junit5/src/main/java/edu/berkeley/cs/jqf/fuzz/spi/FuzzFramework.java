package edu.berkeley.cs.jqf.fuzz.spi;

///
/// The plumbing a test framework provides to run fuzzing trials
///
public interface FuzzFramework {
    TrialExecutorFactory executor();

    ResultClassifier classifier();
}
