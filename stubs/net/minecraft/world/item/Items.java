// Stand-in for Minecraft's Items: the registered items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "air"));
}
