// Stand-in for the game's PathNavigation: the last place or entity it was sent to, the speed, and whether
// it is done (stopped).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    public Vec3 targetPos;
    public Entity targetEntity;
    public double speedModifier;
    private boolean done = true;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetPos = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        this.done = false;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.targetEntity = entity;
        return true;
    }

    public void stop() {
        done = true;
    }

    /**
     * Only stop sets this; the game also sets it on arrival.
     */
    public boolean isDone() {
        return done;
    }
}
