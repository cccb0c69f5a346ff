// Stand-in for the game's Player: what it holds, creative or spectator, and the overlay messages sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * canHarmPlayer ignores the other player and returns a settable flag, whereas the game checks both
 * players' teams for friendly fire.
 */
public class Player extends LivingEntity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public final List<Component> overlayMessages = new ArrayList<>();
    public boolean creative;
    public boolean spectator;
    public boolean canHarmPlayers = true;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public boolean isCreative() {
        return creative;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public boolean canHarmPlayer(Player other) {
        return canHarmPlayers;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
