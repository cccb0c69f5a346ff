// Stand-in for the game's InteractionResult: whether a click was used.
package net.minecraft.world;

public final class InteractionResult {
    public static final InteractionResult SUCCESS = new InteractionResult(true);
    /**
     * Acts exactly as SUCCESS here, while the game's differs in which side swings.
     */
    public static final InteractionResult SUCCESS_SERVER = new InteractionResult(true);
    public static final InteractionResult PASS = new InteractionResult(false);
    private final boolean consumesAction;

    private InteractionResult(boolean consumesAction) {
        this.consumesAction = consumesAction;
    }

    public boolean consumesAction() {
        return consumesAction;
    }

    public InteractionResult withoutItem() {
        return this;
    }
}
