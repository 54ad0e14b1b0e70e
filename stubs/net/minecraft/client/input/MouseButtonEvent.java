// Stand-in for Minecraft's mouse click event.
package net.minecraft.client.input;

public record MouseButtonEvent(int button) {
}
