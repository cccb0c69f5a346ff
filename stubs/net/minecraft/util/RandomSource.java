// Stand-in for the game's RandomSource: a seeded random over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public void setSeed(long newSeed) {
                random.setSeed(newSeed);
            }

            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            public float nextFloat() {
                return random.nextFloat();
            }
        };
    }

    void setSeed(long seed);

    int nextInt(int bound);

    float nextFloat();

    default int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }
}
