package example;

import net.neoforged.fml.common.Mod;

/**
 * Does the loader's part, and no more: finds the @Mod annotation on the library's setup class,
 * constructs that class and prints the mod id and the game version it targets.
 */
public class LoadMod {
    public static void main(String[] args) throws Exception {
        // Loaded by name, so a renamed or absent setup class fails here with
        // ClassNotFoundException before anything prints.
        Class<?> setup = Class.forName("renmevia.libs.setup.ModLibSetup");
        Mod mod = setup.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalStateException(setup.getName() + " has no @Mod annotation");
        setup.getDeclaredConstructor().newInstance();
        // getField finds only public fields, and get(null) needs MINECRAFT_VERSION to be static.
        System.out.println("Loaded mod " + mod.value() + " for " + setup.getField("MINECRAFT_VERSION").get(null));
    }
}
