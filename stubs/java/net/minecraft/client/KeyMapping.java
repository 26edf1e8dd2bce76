// Stand-in for Minecraft's KeyMapping (net.minecraft.client.KeyMapping): a named key that counts its clicks.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
    }

    public String m_90860_() {
        return name;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    // Stand-in for tests: one press of the key.
    public void press() {
        clickCount++;
    }
}
