package edu.berkeley.cs.jqf.examples.jgrapht;

import com.pholser.junit.quickcheck.generator.GeneratorConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The model of the graphs that ModelBasedGraphGenerator makes: nodes() vertices and edges() edge
 * draws, each kept with probability p().
 */
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@GeneratorConfiguration
public @interface GraphModel {
    int nodes();

    int edges();

    double p();

    boolean weighted();

    boolean loops();

    boolean multiGraph();
}
