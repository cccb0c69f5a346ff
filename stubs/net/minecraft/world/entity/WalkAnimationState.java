// Stand-in for the game's WalkAnimationState: a limb speed and position, each with its previous
// value for the partial-tick blend; tests set them.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float positionOld;
    private float position;

    /** The new speed; the current one becomes the previous. */
    public void setSpeed(float speed) {
        this.speedOld = this.speed;
        this.speed = speed;
    }

    /** The new position; the current one becomes the previous. */
    public void setPosition(float position) {
        this.positionOld = this.position;
        this.position = position;
    }

    public float speed() {
        return speed;
    }

    public float speed(float partialTick) {
        return Mth.lerp(partialTick, speedOld, speed);
    }

    public float position(float partialTick) {
        return Mth.lerp(partialTick, positionOld, position);
    }
}
