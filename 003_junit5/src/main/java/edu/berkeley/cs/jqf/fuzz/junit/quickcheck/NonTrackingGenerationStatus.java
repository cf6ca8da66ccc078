/*
 * Gives junit-quickcheck generators a status that draws every size() call from the trial's own
 * SourceOfRandomness and always reports zero attempts. Values set by key are kept in a map owned
 * by the instance. Because sizes come from the same randomness, replaying the same input bytes
 * reproduces the same sizes.
 */
package edu.berkeley.cs.jqf.fuzz.junit.quickcheck;

import com.pholser.junit.quickcheck.generator.GenerationStatus;
import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

///
/// A GenerationStatus that keeps no history of attempts: sizes are drawn from the source of randomness
///
public class NonTrackingGenerationStatus implements GenerationStatus {
    private static final int MAX_SIZE = 100;

    private final SourceOfRandomness random;
    private final Map<Key<?>, Object> values = new HashMap<>();

    public NonTrackingGenerationStatus(SourceOfRandomness random) {
        this.random = random;
    }

    @Override
    public int size() {
        // Each call consumes randomness, so two calls in one trial can return different sizes.
        return random.nextInt(0, MAX_SIZE);
    }

    @Override
    public int attempts() {
        return 0;
    }

    @Override
    public <T> GenerationStatus setValue(Key<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @Override
    public <T> Optional<T> valueOf(Key<T> key) {
        // A key that was never set gives null from the map, and therefore an empty Optional.
        return Optional.ofNullable(key.cast(values.get(key)));
    }
}
