package renmevia.libs.helper;

/**
 * Animation clock: remembers the tick an animation started and gives the time since then, 50 ms a
 * tick.
 */
public class ModAnimationState {

    public int startTick;

    public void start(int tick) {
        this.startTick = tick;
    }

    public float getTimeInMillis(float ageInTicks) {
        // Example: startTick 100 and ageInTicks 102.5 give 125 ms; an age before startTick gives a
        // negative time.
        return (ageInTicks - startTick) * 50.0F;
    }

}
