package renmevia.libs.v1211;

import net.minecraft.class_1308;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Static helpers that each return a builder seeded with the same six attributes. The overloads
 * differ only in how many of those values the caller supplies; the rest are fixed.
 */
public class MobAttributeFunctions {
    /**
     * Returns a simple default AttributeSupplier Builder given a max health, movement speed and attack damage stat.
     * @param pMaxHealth the maximum health value.
     * @param pMovementSpeed the movement speed value.
     * @param pAttackDamage the attack damage value.
     * @return the default AttributeSupplier Builder.
     */
    public static class_5132.class_5133 createAttributes(double pMaxHealth, double pMovementSpeed, double pAttackDamage) {
        // Armor and armor toughness are pinned to 0 and follow range to 8, the same follow range
        // the five-argument overload uses. Callers needing another range must use the six-argument
        // form.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, pMaxHealth)
                .method_26868(class_5134.field_23719, pMovementSpeed)
                .method_26868(class_5134.field_23724, 0)
                .method_26868(class_5134.field_23725, 0)
                .method_26868(class_5134.field_23717, 8)
                .method_26868(class_5134.field_23721, pAttackDamage);
    }

    /**
     * Returns a simple default AttributeSupplier Builder given a max health, movement speed, attack damage, armor, and armor toughness stat.
     * @param pMaxHealth the maximum health value.
     * @param pMovementSpeed the movement speed value.
     * @param pAttackDamage the attack damage value.
     * @param pArmor the armor value.
     * @param pArmorToughness the armor toughness value.
     * @return the default AttributeSupplier Builder.
     */
    public static class_5132.class_5133 createAttributes(double pMaxHealth, double pMovementSpeed, double pAttackDamage, double pArmor, double pArmorToughness) {
        // Same attribute set and order as the other overloads. Only follow range stays fixed at 8;
        // armor and toughness come from the caller.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, pMaxHealth)
                .method_26868(class_5134.field_23719, pMovementSpeed)
                .method_26868(class_5134.field_23724, pArmor)
                .method_26868(class_5134.field_23725, pArmorToughness)
                .method_26868(class_5134.field_23717, 8)
                .method_26868(class_5134.field_23721, pAttackDamage);
    }

    /**
     * Returns a simple default AttributeSupplier Builder given a max health, movement speed, attack damage, armor, armor toughness, and follow range stat.
     * @param pMaxHealth the maximum health value.
     * @param pMovementSpeed the movement speed value.
     * @param pAttackDamage the attack damage value.
     * @param pArmor the armor value.
     * @param pArmorToughness the armor toughness value.
     * @param pFollowRange the follow range value.
     * @return the default AttributeSupplier Builder.
     */
    public static class_5132.class_5133 createAttributes(double pMaxHealth, double pMovementSpeed, double pAttackDamage, double pArmor, double pArmorToughness, double pFollowRange) {
        // Every value comes from the caller. For example, (20, 0.25, 3, 2, 0, 16) yields health
        // 20, speed 0.25, damage 3, armor 2, toughness 0 and range 16. The values are passed
        // through without range checks.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, pMaxHealth)
                .method_26868(class_5134.field_23719, pMovementSpeed)
                .method_26868(class_5134.field_23724, pArmor)
                .method_26868(class_5134.field_23725, pArmorToughness)
                .method_26868(class_5134.field_23717, pFollowRange)
                .method_26868(class_5134.field_23721, pAttackDamage);
    }
}
