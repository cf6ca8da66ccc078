/*
 * Runs small nested fixture classes through the Jupiter engine test kit and checks how each
 * fuzzing campaign ends. The checks use the engine events and the static seen list that each
 * fixture fills. seen is cleared before every test, and each fixture runs only when its class is
 * selected.
 */
package edu.berkeley.cs.jqf.junit5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import com.pholser.junit.quickcheck.generator.InRange;
import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import edu.berkeley.cs.jqf.fuzz.spi.ArgumentsGeneratorFactory;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.testkit.engine.EngineTestKit;
import org.junit.platform.testkit.engine.Events;

class JQFTestExtensionTest {

    /// The arguments each fixture's trials received, in order
    static final List<List<Object>> seen = new ArrayList<>();

    @BeforeEach
    void clear() {
        seen.clear();
    }

    private static Events run(final Class<?> fixture) {
        final Events events = EngineTestKit.engine("junit-jupiter").selectors(selectClass(fixture)).execute().testEvents();
        // Exactly one started test confirms that the whole campaign ran as a single invocation.
        assertEquals(1, events.started().count());
        return events;
    }

    static class Trials {
        @FuzzTest(maxTrials = 50)
        void twoParameters(final int number, final String text) {
            seen.add(Arrays.asList(number, text));
        }
    }

    @Test
    void runsMaxTrialsWithGeneratedValues() {
        assertEquals(1, run(Trials.class).succeeded().count());
        assertEquals(50, seen.size());
        // More than one distinct argument list shows that trials did not all receive the same
        // values.
        assertTrue(new HashSet<>(seen).size() > 1);
    }

    static class Failing {
        /**
         * With 1000 draws from 0 to 9, the chance of never drawing 7 is 0.9^1000, so the failure
         * is effectively certain.
         */
        @FuzzTest(maxTrials = 1000)
        void failsOnSeven(@InRange(minInt = 0, maxInt = 9) final int digit) {
            if (digit == 7) {
                throw new IllegalStateException("seven");
            }
        }
    }

    @Test
    void failingInputEndsTheCampaignWithJqfFinding() {
        final Throwable thrown = run(Failing.class).failed().stream().findFirst().orElseThrow()
                .getRequiredPayload(TestExecutionResult.class).getThrowable().orElseThrow();
        assertInstanceOf(JqfFinding.class, thrown);
        assertTrue(thrown.getMessage().startsWith("Fuzzing found a failing input: "));
        assertEquals("seven", assertInstanceOf(IllegalStateException.class, thrown.getCause()).getMessage());
    }

    static class Assuming {
        @FuzzTest(maxTrials = 100)
        void onlyTrue(final boolean flag) {
            Assumptions.assumeTrue(flag);
            seen.add(List.of(flag));
        }
    }

    @Test
    void assumptionViolationsSkipTrials() {
        assertEquals(1, run(Assuming.class).succeeded().count());
        // With random booleans, some trials are skipped by the assumption and some pass, so both 0
        // and 100 are ruled out.
        assertTrue(seen.size() > 0 && seen.size() < 100);
    }

    static class Repro {
        @FuzzTest(repro = "target/repro-input")
        void once(final long number, final String text) {
            seen.add(Arrays.asList(number, text));
        }
    }

    @Test
    void reproRunsItsInputOnceAndAlwaysTheSame() throws Exception {
        // Both runs read the same 64-byte file, and each runs one trial, so the two recorded
        // argument lists must be equal.
        final byte[] input = new byte[64];
        new Random().nextBytes(input);
        Files.write(Paths.get("target/repro-input"), input);
        run(Repro.class);
        run(Repro.class);
        assertEquals(2, seen.size());
        assertEquals(seen.get(0), seen.get(1));
    }

    public static class NextInt implements ArgumentsGeneratorFactory {
        @Override
        public Function<SourceOfRandomness, Object[]> create(final Method method) {
            return random -> new Object[] {random.nextInt()};
        }
    }

    static class Seeds {
        @FuzzTest(seeds = "target/seeds", maxTrials = 3, arguments = NextInt.class)
        void seeded(final int number) {
            seen.add(List.of(number));
        }
    }

    @Test
    void seedsRunInNameOrderBeforeRandomTrials() throws Exception {
        final Path seeds = Files.createDirectories(Paths.get("target/seeds"));
        // nextInt reads four bytes. File "b" has sixteen 0xFF bytes, which give -1, and the empty
        // file "a" gives 0. Name order runs "a" first, and then one random trial makes three.
        final byte[] ones = new byte[16];
        Arrays.fill(ones, (byte) 0xFF);
        Files.write(seeds.resolve("b"), ones);
        Files.write(seeds.resolve("a"), new byte[0]);
        assertEquals(1, run(Seeds.class).succeeded().count());
        assertEquals(List.of(List.of(0), List.of(-1)), seen.subList(0, 2));
        assertEquals(3, seen.size());
    }

    public static class Fixed implements ArgumentsGeneratorFactory {
        @Override
        public Function<SourceOfRandomness, Object[]> create(final Method method) {
            // The arguments ignore the randomness, so every trial gets the same pair.
            return random -> new Object[] {"fixed", 42};
        }
    }

    static class Custom {
        @FuzzTest(maxTrials = 2, arguments = Fixed.class)
        void custom(final String text, final int number) {
            seen.add(Arrays.asList(text, number));
        }
    }

    @Test
    void customFactoryGivesTheArguments() {
        assertEquals(1, run(Custom.class).succeeded().count());
        assertEquals(List.of(List.of("fixed", 42), List.of("fixed", 42)), seen);
    }

    static class Timed {
        /**
         * Without maxTrials the loop is unbounded, so only the deadline ends this campaign.
         */
        @FuzzTest(maxDuration = "1s")
        void timed(final int number) {
        }
    }

    @Test
    void maxDurationEndsTheCampaign() {
        assertEquals(1, run(Timed.class).succeeded().count());
    }
}
