/*
 * Stores an optional namespace and a path, and turns them into an Identifier when asked.
 */
package renmevia.libs.helper;

import net.minecraft.resources.Identifier;

public class ModResourceLocation {

    public String modid = null;
    public String path = null;

    public ModResourceLocation(String modid, String path) {
        this.modid = modid;
        this.path = path;
    }

    public ModResourceLocation(String path) {
        this.path = path;
    }

    public Identifier get() {
        // Without a modid the whole path is parsed, so it may carry its own namespace, as in
        // "minecraft:stone".
        if (modid == null) {
            return Identifier.parse(path);
        } else {
            return Identifier.fromNamespaceAndPath(modid, path);
        }
    }

    /**
     * Builds the same identifier as get.
     */
    public Identifier value() {
        if (modid == null) {
            return Identifier.parse(path);
        } else {
            return Identifier.fromNamespaceAndPath(modid, path);
        }
    }

}
