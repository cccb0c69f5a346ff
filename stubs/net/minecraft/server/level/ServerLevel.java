// Stand-in for the game's ServerLevel: keeps the entity events it broadcasts, in order, for a client to replay.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record EntityEvent(Entity entity, byte id) {
    }

    public final List<EntityEvent> entityEvents = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte id) {
        // Recorded; the game sends it to clients.
        entityEvents.add(new EntityEvent(entity, id));
    }

    public ServerLevel getLevel() {
        return this;
    }
}
