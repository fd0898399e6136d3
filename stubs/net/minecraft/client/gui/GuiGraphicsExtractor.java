// Stand-in for the game's GUI drawing: records each text and outline with its position after the pose()
// transform and its colour, so that what the HUD or a screen shows can be printed and read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record(text.getString(), x, y, color);
    }

    public void outline(int x, int y, int width, int height, int color) {
        record("outline " + width + "x" + height, x, y, color);
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    private void record(String text, int x, int y, int color) {
        Vector2f position = pose.transformPosition(new Vector2f(x, y));
        drawn.add(new Drawn(position.x, position.y, color, text));
    }

    public record Drawn(float x, float y, int color, String text) {
        @Override
        public String toString() {
            return String.format("(%.1f, %.1f) #%08X %s", x, y, color, text);
        }
    }
}
