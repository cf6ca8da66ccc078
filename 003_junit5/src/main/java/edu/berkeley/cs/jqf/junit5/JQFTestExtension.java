/*
 * Turns each @FuzzTest method into a test template with exactly one invocation, whose body is the
 * fuzzing loop. Parameters are first resolved to placeholders only so that JUnit reaches the
 * interceptor. The interceptor then skips the real call and runs fuzz. fuzz builds an executor, a
 * classifier and an argument function. It runs the repro file or the seed files first, then fresh
 * random trials, until the trial cap or the deadline is reached. A throwable that is not an
 * assumption violation ends the campaign as a JqfFinding.
 */
package edu.berkeley.cs.jqf.junit5;

import com.pholser.junit.quickcheck.generator.GenerationStatus;
import com.pholser.junit.quickcheck.internal.generator.GeneratorRepository;
import com.pholser.junit.quickcheck.internal.generator.ServiceLoaderGeneratorSource;
import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import edu.berkeley.cs.jqf.fuzz.junit.quickcheck.NonTrackingGenerationStatus;
import edu.berkeley.cs.jqf.fuzz.spi.ArgumentsGeneratorFactory;
import edu.berkeley.cs.jqf.fuzz.spi.FuzzFramework;
import edu.berkeley.cs.jqf.fuzz.spi.ResultClassifier;
import edu.berkeley.cs.jqf.fuzz.spi.TrialExecutor;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ParameterContext;
import org.junit.jupiter.api.extension.ParameterResolver;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;
import org.junit.jupiter.api.extension.TestTemplateInvocationContext;
import org.junit.jupiter.api.extension.TestTemplateInvocationContextProvider;

///
/// Runs a @FuzzTest method as one invocation whose body is the whole fuzzing campaign
///
public final class JQFTestExtension implements TestTemplateInvocationContextProvider, ParameterResolver, InvocationInterceptor {

    @Override
    public boolean supportsTestTemplate(final ExtensionContext context) {
        return context.getTestMethod().filter(m -> m.isAnnotationPresent(FuzzTest.class)).isPresent();
    }

    @Override
    public Stream<TestTemplateInvocationContext> provideTestTemplateInvocationContexts(final ExtensionContext context) {
        // One empty context yields one invocation, so the whole campaign reports as a single test.
        return Stream.of(new TestTemplateInvocationContext() { });
    }

    /// JUnit resolves the method's parameters before the invocation; each trial draws its own, so these are placeholders
    @Override
    public boolean supportsParameter(final ParameterContext parameter, final ExtensionContext context) {
        return parameter.getDeclaringExecutable().isAnnotationPresent(FuzzTest.class);
    }

    @Override
    public Object resolveParameter(final ParameterContext parameter, final ExtensionContext context) {
        // A one-element array holds the type's default value, so primitives get 0 or false, boxed,
        // and reference types get null.
        return Array.get(Array.newInstance(parameter.getParameter().getType(), 1), 0);
    }

    @Override
    public void interceptTestTemplateMethod(final Invocation<Void> invocation,
            final ReflectiveInvocationContext<Method> invocationContext, final ExtensionContext context) throws Throwable {
        // Skipping stops JUnit from calling the method with the placeholders; any exception from
        // fuzz fails this invocation instead.
        invocation.skip();
        fuzz(context.getRequiredTestClass(), invocationContext.getExecutable());
    }

    private static void fuzz(final Class<?> testClass, final Method method) throws Exception {
        final FuzzTest fuzzTest = method.getAnnotation(FuzzTest.class);
        final FuzzFramework framework = new Junit5FuzzFramework();
        final TrialExecutor executor = framework.executor().create(testClass, method);
        final ResultClassifier classifier = framework.classifier();
        // The annotation default ArgumentsGeneratorFactory.class means no factory was given. A
        // custom factory needs a public no-argument constructor.
        final ArgumentsGeneratorFactory factory = fuzzTest.arguments() == ArgumentsGeneratorFactory.class
                ? JQFTestExtension::quickcheckArguments : fuzzTest.arguments().getConstructor().newInstance();
        final Function<SourceOfRandomness, Object[]> arguments = factory.create(method);
        final List<Path> inputs = inputs(fuzzTest);
        // "1s" becomes "PT1S", which is 1000 ms from now. An empty maxDuration means there is no
        // deadline.
        final long deadline = fuzzTest.maxDuration().isEmpty() ? Long.MAX_VALUE
                : System.currentTimeMillis() + Duration.parse("PT" + fuzzTest.maxDuration().toUpperCase()).toMillis();
        // A maxTrials of 0 removes the trial cap. With repro set, the loop stops after the single
        // repro input. The deadline is checked only before each trial, so a running trial is never
        // cut short.
        for (int trial = 0; (fuzzTest.maxTrials() == 0 || trial < fuzzTest.maxTrials())
                && (fuzzTest.repro().isEmpty() || trial < inputs.size())
                && System.currentTimeMillis() < deadline; trial++) {
            // The first inputs.size() trials replay files, and every later trial uses an unseeded
            // Random.
            final Random random = trial < inputs.size() ? fileRandom(Files.readAllBytes(inputs.get(trial))) : new Random();
            try {
                executor.execute(arguments.apply(new SourceOfRandomness(random)));
            } catch (Throwable t) {
                // Assumption violations are ignored and the loop moves on to the next trial.
                if (!classifier.isAssumptionViolation(t)) {
                    throw new JqfFinding(t);
                }
            }
        }
    }

    /// The input files that run before the random trials: the repro file alone, or the seeds in name order
    private static List<Path> inputs(final FuzzTest fuzzTest) throws IOException {
        if (!fuzzTest.repro().isEmpty()) {
            return List.of(Paths.get(fuzzTest.repro()));
        }
        if (fuzzTest.seeds().isEmpty()) {
            return List.of();
        }
        // Only regular files are used, sorted by path, so "a" runs before "b". A seeds directory
        // that does not exist makes Files.list throw.
        try (Stream<Path> files = Files.list(Paths.get(fuzzTest.seeds()))) {
            return files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /// A Random whose bits are read from an input file's bytes, zeros past its end, so one file always gives the same values
    private static Random fileRandom(final byte[] bytes) {
        return new Random() {
            private int position;

            @Override
            protected int next(final int bits) {
                // Packs whole bytes big-endian, taking one byte per 8 requested bits, rounded up.
                // For example, next(32) over FF FF FF FF gives -1, and an empty file gives 0.
                int value = 0;
                for (int read = 0; read < bits; read += 8) {
                    value = value << 8 | (position < bytes.length ? bytes[position++] & 0xFF : 0);
                }
                // The mask keeps only the requested low bits; at 32 bits, 1 << 32 would wrap to 1,
                // so the value is returned unmasked.
                return bits == 32 ? value : value & ((1 << bits) - 1);
            }
        };
    }

    /// Each parameter gets its value from junit-quickcheck's generators for its type and annotations;
    /// they are chosen with the trial's randomness too, so that one input file always gives the same values
    private static Function<SourceOfRandomness, Object[]> quickcheckArguments(final Method method) {
        // The repository is built once per method with throwaway randomness, and each trial
        // rebinds it to its own source through withRandom.
        final GeneratorRepository repository = new GeneratorRepository(new SourceOfRandomness(new Random()))
                .register(new ServiceLoaderGeneratorSource());
        return random -> {
            final GeneratorRepository generators = (GeneratorRepository) repository.withRandom(random);
            final GenerationStatus status = new NonTrackingGenerationStatus(random);
            return Arrays.stream(method.getParameters())
                    .map(parameter -> generators.parameter(parameter).generate(random, status)).toArray();
        };
    }
}
