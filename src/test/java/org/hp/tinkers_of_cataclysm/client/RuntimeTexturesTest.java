/*
 * Checks the client textures that the mod builds at runtime from the source item images of three
 * weapons. Every test feeds images through the same path: `files` wraps PNG bytes in a resource
 * manager, and `reload` hands that manager to each registered client reload listener. The test
 * then reads the results back with `px` and `row` from the shared Minecraft texture manager. The
 * textures and the getters' return values are global state, so `rebuild` reloads from the real
 * resource manager after each test so that test-made images do not carry over.
 */
package org.hp.tinkers_of_cataclysm.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.*;
import slimeknights.mantle.client.book.BookLoader;

class RuntimeTexturesTest {
    /**
     * One client instance is shared by all tests; its texture manager is where the runtime layers
     * are registered and read back.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Rebuilding from the real resources after every test keeps one test's images, or a failed
     * build, from being what the next test sees.
     */
    @AfterEach
    void rebuild() {
        reload(MC.m_91098_());
    }

    @Test
    void clientSetupAddsStyleAdapterAndBuildsTexturesThatReloadRebuilds() {
        // Client setup must have registered a `Style` serializer as the Gson adapter for `Style`
        // in the book loader.
        assertInstanceOf(Style.Serializer.class, BookLoader.getGsonTypeAdapters().get(Style.class));
        var built = ours();
        // Ten textures in the mod namespace: three gatling layers, four incinerator layers and
        // three claws layers, matching the ten getters.
        assertEquals(10, built.size());
        // After a successful build, each getter returns the id of a registered dynamic texture, so
        // the set of getter strings equals the set of registered keys.
        assertEquals(new HashSet<>(getters()), new HashSet<>(built.keySet().stream().map(String::valueOf).toList()));
        reload(MC.m_91098_());
        // A second reload must replace every texture with a new object rather than keep the old
        // one.
        ours().forEach((id, texture) -> assertNotSame(built.get(id), texture, id::toString));
    }

    @Test
    void gatlingGlowPixelsGoToAccentBodyPixelsGreyByBrightestChannel() throws IOException {
        // The base image has a semi-transparent body pixel, an opaque pixel under a glowing layer
        // pixel, and a fully transparent pixel; the layer marks x=1 with alpha 1 and leaves x=0 at
        // alpha 0.
        LaserGatlingRuntimeTextures.reload(files(Map.of("laser_gatling.png", png(3, 0, 0x804080C0, 1, 0xFF102030, 2, 0x00FFFFFF),
                "laser_gatling_layer.png", png(3, 0, 0x00FF0000, 1, 0x01FFFFFF))));
        // Body pixel 0x804080C0 becomes grey at its brightest channel C0 and keeps alpha 80, so
        // the result is 0x80C0C0C0; the fully transparent pixel stays 0.
        assertArrayEquals(new int[] {0x80C0C0C0, 0, 0}, row("laser_gatling/tintable", 3));
        // Pixels are read back with the red and blue bytes swapped relative to the ARGB that was
        // written, so the untouched 0xFF102030 is expected as 0xFF302010.
        assertArrayEquals(new int[] {0, 0xFF302010, 0}, row("laser_gatling/red_accent", 3));
        // The glow row repeats the layer image in read-back order, including the alpha-0 pixel at
        // x=0.
        assertArrayEquals(new int[] {0x000000FF, 0x01FFFFFF, 0}, row("laser_gatling/glow", 3));
    }

    @Test
    void failedBuildsLogAnErrorAndLeaveGettersOnSources() throws IOException {
        // With no files at all, each of the three builders fails.
        assertFails(files(Map.of()));
        // Restores built textures first, so the next check shows that a failure after a success
        // also falls back to the source textures.
        reload(MC.m_91098_());
        // Mismatched gatling widths (2 against 1) and 3-byte files that are not PNGs make all
        // three builds fail again.
        assertFails(files(Map.of("laser_gatling.png", png(2), "laser_gatling_layer.png", png(1), "the_incinerator.png", new byte[3],
                "tidal_claws.png", new byte[3])));
    }

    @Test
    void incineratorBandsAtTheirEdges() throws IOException {
        // Image type 2 is `TYPE_INT_ARGB`, so `setRGB` values keep their alpha.
        BufferedImage img = new BufferedImage(70, 71, 2);
        // x, y, red (blue 1, green 0) or grey, tintable grey
        int[] metal = {20, 0, 12, 76, 21, 0, 63, 157, 22, 0, 115, 240, 23, 0, 255, 240, 24, 0, 0, 76, 0, 60, 63, 157};
        // Same layout as `metal`, but the third value is a grey level; for example a grey of 80 at
        // (0,54) must come out as tintable grey 108.
        int[] handle = {0, 54, 80, 108, 11, 69, 230, 248, 5, 60, 155, 178, 49, 53, 80, 108, 68, 59, 80, 108};
        // Plain x,y pairs of a mid-grey that lies outside the tinted areas and must pass to the
        // accent layer unchanged.
        int[] outside = {12, 54, 0, 53, 0, 70, 48, 53, 69, 59, 49, 52, 49, 60};
        // Green levels that sit on either side of the band edges; each one is mapped to the soul
        // colour and glow value at the same index below.
        int[] green = {99, 100, 199, 200, 209, 210, 229, 230};
        // For example, green 99 becomes 0x7A5A0E with no glow, while green 209 becomes 0xFFE76E
        // with glow 0x80D2D2D2.
        int[] soul = {0x7A5A0E, 0xE6B822, 0xE6B822, 0xFFE76E, 0xFFE76E, 0xFFE76E, 0xFFE76E, 0xFFFAD6};
        int[] glow = {0, 0, 0, 0, 0, 0x80D2D2D2, 0x80D2D2D2, 0x80FFFFFF};
        // Blue is always 1 and red comes from the table, so (20,0) with red 12 must give tintable
        // grey 76.
        for (int i = 0; i < 24; i += 4) img.setRGB(metal[i], metal[i + 1], 0xFF000001 | metal[i + 2] << 16);
        // Multiplying by 0x10101 copies one byte into red, green and blue, giving an opaque grey.
        for (int i = 0; i < 20; i += 4) img.setRGB(handle[i], handle[i + 1], 0xFF000000 | handle[i + 2] * 0x10101);
        for (int i = 0; i < 14; i += 2) img.setRGB(outside[i], outside[i + 1], 0xFF505050);
        // Row y=10 carries the green levels at half alpha, so the output alpha of 0x80 can be
        // checked too.
        for (int x = 0; x < 8; x++) img.setRGB(x, 10, 0x80000000 | green[x] << 8);
        // A fully transparent pixel must stay empty in the tintable layer.
        img.setRGB(30, 0, 0x000000FF);
        TheIncineratorRuntimeTextures.reload(files(Map.of("the_incinerator.png", png(img))));
        for (int[] tinted : List.of(metal, handle)) {
            for (int i = 0; i < tinted.length; i += 4) {
                // Both tables share their layout, so one loop checks the fourth value as an opaque
                // grey for metal and handle alike.
                assertEquals(0xFF000000 | tinted[i + 3] * 0x10101, px("the_incinerator/tintable", tinted[i], tinted[i + 1]));
            }
        }
        for (int i = 0; i < 14; i += 2) assertEquals(0xFF505050, px("the_incinerator/accent", outside[i], outside[i + 1]));
        for (int x = 0; x < 8; x++) {
            assertEquals(0x80000000 | soul[x], px("the_incinerator/soul_accent", x, 10));
            assertEquals(glow[x], px("the_incinerator/glow", x, 10));
        }
        assertEquals(0, px("the_incinerator/tintable", 30, 0));
    }

    @Test
    void clawsBandsAtTheirEdges() throws IOException {
        // Neighbouring blues sit right at the band edges: 0x0096F0 goes to glow, while 0x0097F0
        // goes to tintable and 0x0095EF to accent.
        TidalClawsRuntimeTextures.reload(files(Map.of("tidal_claws.png", png(9, 0, 0xFF0064C8, 1, 0xFF0096F0, 2, 0xFF0097F0, 3, 0xFF0095EF,
                4, 0xFF000000, 5, 0x80790000, 6, 0xFFF20000, 7, 0xFFFA0000, 8, 0x000000FF))));
        // Read left to right: black becomes grey 5C, half-alpha 0x790000 becomes 0x80AEAEAE, the
        // two brighter reds become white (-1), and the transparent pixel stays 0.
        assertArrayEquals(new int[] {0, 0, 0xFFFEFEFE, 0, 0xFF5C5C5C, 0x80AEAEAE, -1, -1, 0}, row("tidal_claws/tintable", 9));
        // The accent and glow layers keep the source pixel, but in read-back order, so 0xFF0064C8
        // appears as 0xFFC86400.
        assertArrayEquals(new int[] {0xFFC86400, 0, 0, 0xFFEF9500, 0, 0, 0, 0, 0}, row("tidal_claws/accent", 9));
        assertArrayEquals(new int[] {0, 0xFFF09600, 0, 0, 0, 0, 0, 0, 0}, row("tidal_claws/glow", 9));
    }

    /**
     * Runs a reload that must fail in all three builders, then checks both the logged errors and
     * the getters' fallback ids.
     */
    private static void assertFails(ResourceManager manager) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Logging goes to standard error, so it is captured here; the `finally` puts the original
        // stream back even if the reload throws.
        System.setErr(new PrintStream(log, true));
        try {
            reload(manager);
        } finally {
            System.setErr(err);
        }
        // Splitting on "ERROR " gives one piece more than the number of matches, so 4 pieces means
        // exactly three errors, one for each builder.
        assertEquals(4, log.toString().split("ERROR ").length, log::toString);
        // On failure every getter points back at a source item image; the prefix and suffix were
        // removed by `getters`, leaving bare file names.
        assertEquals("[laser_gatling, laser_gatling_layer, laser_gatling_layer, the_incinerator, the_incinerator, the_incinerator, "
                + "the_incinerator, tidal_claws, tidal_claws, tidal_claws]", getters().toString());
    }

    /**
     * Fires the client reload-listener registration event on the mod bus and reloads each listener
     * synchronously with the given manager; the cast requires every registered listener to be a
     * `ResourceManagerReloadListener`.
     */
    private static void reload(ResourceManager manager) {
        for (PreparableReloadListener l : StandInLoader.modBus().post(new RegisterClientReloadListenersEvent()).getListeners()) {
            ((ResourceManagerReloadListener) l).m_6213_(manager);
        }
    }

    /**
     * Returns the ten getter results in a fixed order; source ids lose their
     * "cataclysm:textures/item/" prefix and ".png" suffix, while built dynamic ids pass through
     * unchanged.
     */
    private static List<String> getters() {
        return List.of(LaserGatlingRuntimeTextures.getTintableTexture(), LaserGatlingRuntimeTextures.getRedAccentTexture(),
                LaserGatlingRuntimeTextures.getGlowTexture(), TheIncineratorRuntimeTextures.getTintableTexture(),
                TheIncineratorRuntimeTextures.getAccentTexture(false), TheIncineratorRuntimeTextures.getAccentTexture(true),
                TheIncineratorRuntimeTextures.getGlowTexture(), TidalClawsRuntimeTextures.getTintableTexture(),
                TidalClawsRuntimeTextures.getAccentTexture(), TidalClawsRuntimeTextures.getGlowTexture())
                .stream().map(id -> id.toString().replace("cataclysm:textures/item/", "").replace(".png", "")).toList();
    }

    private static Map<ResourceLocation, AbstractTexture> ours() {
        // Copies the map so that the `removeIf` below does not remove textures from the live
        // texture manager.
        Map<ResourceLocation, AbstractTexture> textures = new HashMap<>(MC.m_91097_().getTextures());
        textures.keySet().removeIf(id -> !id.m_135827_().equals("tinkers_of_cataclysm"));
        return textures;
    }

    private static ResourceManager files(Map<String, byte[]> files) {
        // "textures/item/" is 14 characters long, so files are looked up by bare file name; a
        // missing name yields an empty `Optional`, and each opening gives a fresh stream over the
        // same bytes.
        return id -> Optional.ofNullable(files.get(id.m_135815_().substring(14))).map(b -> new Resource(() -> new ByteArrayInputStream(b)));
    }

    // A one-row image: width, then x and ARGB pairs
    private static byte[] png(int width, int... xArgb) throws IOException {
        // A width-by-1 `TYPE_INT_ARGB` image; pixels that are not set stay 0, which is fully
        // transparent.
        BufferedImage img = new BufferedImage(width, 1, 2);
        for (int i = 0; i < xArgb.length; i += 2) img.setRGB(xArgb[i], 0, xArgb[i + 1]);
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int px(String layer, int x, int y) {
        var id = new ResourceLocation("tinkers_of_cataclysm", "dynamic/" + layer);
        // Reads one pixel of a registered runtime layer through its `DynamicTexture` image; the
        // cast fails if the id holds some other texture type.
        return ((DynamicTexture) MC.m_91097_().getTextures().get(id)).m_117991_().m_84985_(x, y);
    }

    private static int[] row(String layer, int width) {
        return IntStream.range(0, width).map(x -> px(layer, x, 0)).toArray();
    }
}
