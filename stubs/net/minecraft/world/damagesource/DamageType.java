// Stand-in for the game's DamageType: only used as a tag's type here.
package net.minecraft.world.damagesource;

public class DamageType {
}
