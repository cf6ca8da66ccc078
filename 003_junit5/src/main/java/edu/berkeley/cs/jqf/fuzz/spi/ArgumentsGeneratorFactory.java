package edu.berkeley.cs.jqf.fuzz.spi;

import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import java.lang.reflect.Method;
import java.util.function.Function;

///
/// Builds what turns a SourceOfRandomness into the arguments of a test method
///
public interface ArgumentsGeneratorFactory {
    Function<SourceOfRandomness, Object[]> create(Method method);
}
