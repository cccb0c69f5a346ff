/*
 * Declares what a model part offers beyond its own fields: additive offsets to position, rotation
 * and per-axis scale, and a stored initial pose that can be restored later.
 */
package renmevia.libs.interfaces;

import com.mojang.math.Vector3f;

import net.minecraft.client.model.geom.PartPose;

public interface IModelPart
{
    public void offsetPos(Vector3f pos);

    public void offsetRotation(Vector3f rotation);

    public void offsetScale(Vector3f rotation);

    public boolean hasChild(String name);

    public PartPose getInitialPose();

    public void setInitialPose(PartPose pose);

    /**
     * Reapplies the pose last given to setInitialPose.
     */
    public void resetPose();

    public float xScale();

    public void xScale(float p_189379_);

    float yScale();

    float zScale();

    public void yScale(float p_189361_);

    public void zScale(float p_189410_);
}
