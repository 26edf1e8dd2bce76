// Stand-in for Cataclysm's CMItemstackRenderer (com.github.L_Ender.cataclysm.client.render.CMItemstackRenderer): only its tick counter.
package com.github.L_Ender.cataclysm.client.render;

public class CMItemstackRenderer {
    public static int ticksExisted;
}
