// Stand-in for Minecraft's Style (net.minecraft.network.chat.Style): a colour and bold, with its gson serializer.
package net.minecraft.network.chat;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, false);
    private final ChatFormatting color;
    private final boolean bold;

    public Style(ChatFormatting color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style m_131157_(ChatFormatting format) {
        // Every format but BOLD becomes the colour here, even ITALIC or RESET; Minecraft sets the
        // matching flag instead and returns the empty style for RESET.
        return format == ChatFormatting.BOLD ? new Style(color, true) : new Style(format, bold);
    }

    // Stand-in getters (Minecraft's give a TextColor).
    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold;
    }

    @Override
    public int hashCode() {
        return (color == null ? 0 : color.hashCode()) * 2 + (bold ? 1 : 0);
    }

    public static class Serializer implements JsonSerializer<Style>, JsonDeserializer<Style> {
        @Override
        public Style deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            ChatFormatting color = null;
            if (object.has("color")) {
                String name = object.get("color").getAsString();
                try {
                    // Only colour names parse; a hex value such as #FF0000, which Minecraft
                    // accepts, throws here.
                    color = ChatFormatting.valueOf(name.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    throw new JsonParseException("Invalid color name: " + name);
                }
            }
            return new Style(color, object.has("bold") && object.get("bold").getAsBoolean());
        }

        @Override
        public JsonElement serialize(Style style, Type type, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            if (style.color != null) {
                object.addProperty("color", style.color.name().toLowerCase(Locale.ROOT));
            }
            if (style.bold) {
                object.addProperty("bold", true);
            }
            return object;
        }
    }
}
