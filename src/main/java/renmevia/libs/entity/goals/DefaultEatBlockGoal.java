/*
 * Lets a mob graze now and then. When an IAnimal mob permits it and a random roll passes, the goal
 * stops the mob and counts down an eating animation; near the end of the countdown it either
 * destroys an edible block at the mob's feet or swaps the base ground block below for a
 * replacement. The animal's eating event id is broadcast at start, and the remaining countdown is
 * exposed for animation.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class DefaultEatBlockGoal extends Goal {
  private final Mob mob;
  private final Level level;
  /**
   * Counts down from the start delay, and zero means the mob is not eating.
   */
  private int eatAnimationTick;
  /**
   * Tested against the block the mob stands in, not the ground below it.
   */
  public final Predicate<BlockState> isEdible;
  private final Block baseGroundBlock;
  private final Block groundBlockAfterBaseBlockWasEaten;

  public DefaultEatBlockGoal(Mob mob, Predicate<BlockState> blockStatePredicate) {
    this.mob = mob;
    this.level = mob.level();
    this.isEdible = blockStatePredicate;
    this.baseGroundBlock = Blocks.GRASS_BLOCK;
    this.groundBlockAfterBaseBlockWasEaten = Blocks.DIRT;
  }

  /**
   * Null blocks fall back to grass and dirt, the same pair the two-argument constructor uses.
   */
  public DefaultEatBlockGoal(Mob mob, Block baseGroundBlock, Block groundBlockAfterBaseBlockWasEaten, Predicate<BlockState> blockStatePredicate) {
    this.mob = mob;
    this.level = mob.level();
    this.isEdible = blockStatePredicate;
    this.baseGroundBlock = baseGroundBlock == null ? Blocks.GRASS_BLOCK : baseGroundBlock;
    this.groundBlockAfterBaseBlockWasEaten = groundBlockAfterBaseBlockWasEaten == null ? Blocks.DIRT : groundBlockAfterBaseBlockWasEaten;
  }


  @Override
  public boolean canUse() {
    if (this.mob instanceof IAnimal animalMob && animalMob.continueEatBlockGoal()) {
      // The goal passes one check in eatBlockFrequency() on average, so 1000 gives about 0.1% per
      // check, and the frequency must be positive.
      if (this.mob.getRandom().nextInt(animalMob.eatBlockFrequency()) != 0) {
        return false;
      }
      BlockPos blockPos = this.mob.blockPosition();
      // Usable when standing in an edible block or on top of the base ground block
      return this.isEdible.test(this.level.getBlockState(blockPos))
          || this.level.getBlockState(blockPos.below()).is(this.baseGroundBlock);
    }
    return false;
  }

  @Override
  public void start() {
    if (this.mob instanceof IAnimal animalMob) {
      // adjustedTickDelay scales the 40-tick length to how often the goal is ticked.
      this.eatAnimationTick = adjustedTickDelay(40);
      this.level.broadcastEntityEvent(this.mob, animalMob.eatingBroadCastID());
      // Halts pathing so the mob stays on the block it is eating.
      this.mob.getNavigation().stop();
    }
  }

  @Override
  public void stop() {
    // Reset so getEatAnimationTick reads zero once the goal ends early.
    this.eatAnimationTick = 0;
  }

  @Override
  public boolean canContinueToUse() {
    // Ends when the countdown reaches zero or the animal withdraws permission mid-animation.
    return this.mob instanceof IAnimal animalMob && animalMob.continueEatBlockGoal() && this.eatAnimationTick > 0;
  }

  public int getEatAnimationTick() {
    return this.eatAnimationTick;
  }

  @Override
  public void tick() {
    this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
    // Counting down by one never skips a value, so the eat step fires once per run, a few ticks
    // before the end. The blocks are re-checked here because they may have changed since canUse.
    if (this.eatAnimationTick == adjustedTickDelay(4)) {
      BlockPos blockPos = this.mob.blockPosition();
      if (this.isEdible.test(this.level.getBlockState(blockPos))) {
        // The false argument removes the block without drops.
        this.level.destroyBlock(blockPos, false);
        this.mob.ate();
      } else {
        BlockPos groundPos = blockPos.below();
        if (this.level.getBlockState(groundPos).is(this.baseGroundBlock)) {
          // Level event 2001 is fired at the ground position with the base block's state id before
          // the swap.
          this.level.levelEvent(2001, groundPos, Block.getId(baseGroundBlock.defaultBlockState()));
          // UPDATE_CLIENTS sends the change to clients without neighbour updates.
          this.level.setBlock(groundPos, this.groundBlockAfterBaseBlockWasEaten.defaultBlockState(), Block.UPDATE_CLIENTS);
          this.mob.ate();
        }
      }
    }
  }
}
