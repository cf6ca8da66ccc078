package edu.berkeley.cs.jqf.junit5;

import edu.berkeley.cs.jqf.fuzz.spi.ArgumentsGeneratorFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.TestTemplate;
import org.junit.jupiter.api.extension.ExtendWith;

///
/// Marks a function as being fuzzable, and should therefore be provided randomly-generated input
///
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@TestTemplate
@ExtendWith(JQFTestExtension.class)
public @interface FuzzTest {

    /// Specifies how long the test should run
    String maxDuration() default "";

    /// Specifies the number of test cases to run
    long maxTrials() default 0;

    String repro() default "";

    String seeds() default "";

    /**
     * Annotation members cannot default to null, so the base interface class itself is the default
     * value.
     */
    Class<? extends ArgumentsGeneratorFactory> arguments() default ArgumentsGeneratorFactory.class;

}
