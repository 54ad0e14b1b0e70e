// Stand-in for Minecraft's client player: overlay messages are printed as "overlay: TEXT".
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString());
    }
}
