/*
 * Stores a keyframe's time, pre- and post-target vectors and interpolation; the short constructor
 * passes one target as both.
 */
package renmevia.libs.animations;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f preTarget, Vector3f postTarget,
        AnimationChannel.Interpolation interpolation) {
    public Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
        this(timestamp, target, target, interpolation);
    }
}
