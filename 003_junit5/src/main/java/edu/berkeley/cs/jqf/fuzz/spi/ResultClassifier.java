package edu.berkeley.cs.jqf.fuzz.spi;

///
/// Tells which throwables of a trial only mean that its input was not wanted
///
public interface ResultClassifier {
    boolean isAssumptionViolation(Throwable t);
}
