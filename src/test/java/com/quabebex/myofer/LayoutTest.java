/*
 * Checks the location library's layout calls end to end against the server's layouts. It lists the
 * layouts for KEY, fetches north-park, loads both level images into files/layouts and renders map
 * tiles from the ground level. Native graphics mode lets BitmapFactory decode real PNG bytes and
 * return real pixel colours. The MediaScanner shadow makes scanFile report completion for every
 * path. A Heard listener gathers every callback into lists that waitUntil polls. Two more cases
 * cover a layout cached under another key with the same last four characters, and a level image
 * whose download failed, which is retried.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.telderio.location.api.LayoutListener;
import com.telderio.location.api.LayoutProviderListener;
import com.telderio.location.api.LocationClient;
import com.telderio.location.api.Status;
import com.telderio.location.layout.Layout;
import com.telderio.location.layout.LayoutTileProvider;
import com.zenvinex.base.layout.LayoutResult;
import com.zenvinex.base.layout.LayoutStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/** Layouts from the location service: their level images load, and tiles render from them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LayoutTest.MediaScanner.class)
public class LayoutTest extends LocationTestBase {

    /** The device's media scanner: it has scanned each file it is given (Robolectric's answers nothing). */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Replaces MediaScannerConnection.scanFile. The callback runs once per path, synchronously
         * and on the caller's thread, before scanFile returns; mimeTypes are ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }

    /**
     * One object serves as both listener kinds. Each callback appends to a copy-on-write list, so
     * the test thread can read the lists while callbacks add to them.
     */
    private static class Heard implements LayoutListener, LayoutProviderListener {
        final List<LayoutStructure> structures = new CopyOnWriteArrayList<>();
        final List<LayoutResult> results = new CopyOnWriteArrayList<>();
        final List<Layout.Request> loaded = new CopyOnWriteArrayList<>();
        final List<Status> errors = new CopyOnWriteArrayList<>();

        @Override public void onLayoutAvailable(LayoutStructure layout) { structures.add(layout); }
        @Override public void onLayoutError(Status status) { errors.add(status); }
        @Override public void onLayoutLoaded(Layout.Request request) { loaded.add(request); }
        /**
         * Progress is not checked by these tests.
         */
        @Override public void onLayoutProgress(double state) { }
        @Override public void onLayoutResult(LayoutResult layoutResult) { results.add(layoutResult); }
    }

    @Test
    public void layoutLoadsItsLevelImagesWhichRenderAsTiles() throws Exception {
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();

        client.listLayouts(heard);
        // The two-argument waitUntil, with an 8000 ms limit.
        assertTrue("the layouts were listed", waitUntil(() -> !heard.results.isEmpty(), 8000));
        // Set equality ignores order and implementation, so the TreeSet matches any key set
        // holding exactly these two ids.
        assertEquals(new TreeSet<>(List.of("north-park", "harbor-center")), heard.results.get(0).structures.keySet());

        client.getLayout("north-park", heard);
        assertTrue("the layout arrived", waitUntil(() -> !heard.structures.isEmpty(), 8000));
        LayoutStructure northPark = heard.structures.get(0);
        // Exactly two levels, which is why the loading step below waits for two onLayoutLoaded
        // calls.
        assertEquals(new TreeSet<>(List.of("G", "1")), northPark.levels.keySet());

        client.loadLayout(northPark, heard);
        // One onLayoutLoaded arrives per level image.
        assertTrue("both level images loaded", waitUntil(() -> heard.loaded.size() == 2, 8000));
        // The error list serves as the failure message, so any statuses reported are shown.
        assertTrue(heard.errors.toString(), heard.errors.isEmpty());
        Layout.Request ground = null;
        for (Layout.Request request : heard.loaded) {
            // Each request's file name is relative to the app's files/layouts directory.
            File file = new File(new File(app().getFilesDir(), "layouts"), request.file);
            // The stored file must equal, byte for byte, the classpath image
            // north-park-<level>.png.
            assertArrayEquals("the image of level " + request.level, placeholder("north-park-" + request.level + ".png"),
                    Files.readAllBytes(file.toPath()));
            // The G request is kept for the tile provider; without one, ground would stay null.
            if (request.level.equals("G")) ground = request;
        }

        // The ground floor's tile at zoom 18 holding the mall's centre shows the level's colour there,
        // and a tile far off is empty.
        LayoutTileProvider tiles = new LayoutTileProvider(app(), ground);
        int zoom = 18;
        // Converts longitude 34.8 and latitude 32.1 to world pixels at zoom 0 on a 256-pixel
        // square. For example, worldX = (0.09667 + 0.5) × 256 ≈ 152.75.
        double worldX = (34.8 / 360 + 0.5) * 256, sin = Math.sin(32.1 * Math.PI / 180);
        double worldY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
        // Scales by 2^18 = 262144 tiles per side. For x, 0.59667 × 262144 ≈ 156412.59, so tileX is
        // 156412.
        int tileX = (int) (worldX * (1 << zoom) / 256), tileY = (int) (worldY * (1 << zoom) / 256);
        Layout.Result tile = tiles.getLayout(tileX, tileY, zoom);
        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        assertEquals(tile.width, bitmap.getWidth());
        // The fractional part of the tile position times the tile size gives the pixel. For x that
        // is about 0.59 × tile.width, and y is derived the same way.
        int px = (int) (worldX * (1 << zoom) / 256 * tile.width - tileX * tile.width);
        int py = (int) (worldY * (1 << zoom) / 256 * tile.height - tileY * tile.height);
        // At the mall's centre the ground level's colour, rgb(0x90, 0xCA, 0xF9), is expected.
        assertEquals(Color.rgb(0x90, 0xCA, 0xF9), bitmap.getPixel(px, py));

        // Fifty tiles east, about 0.07 degrees of longitude at zoom 18, lies outside the layout.
        Layout.Result far = tiles.getLayout(tileX + 50, tileY, zoom);
        Bitmap empty = BitmapFactory.decodeByteArray(far.data, 0, far.data.length);
        // Alpha 0 at the same pixel means the far tile is transparent there.
        assertEquals(0, Color.alpha(empty.getPixel(px, py)));
        tiles.clear();
    }

    @Test
    public void layoutsCachedForAnotherKeyEndingAlikeAreNotListed() throws Exception {
        // Another key ending in the same four characters had its layout cached on this device.
        String ending = KEY.substring(KEY.length() - 4);
        // A cached entry goes into the LayoutProvider preferences under the key's last four
        // characters, with a different groupId and a structure named elsewhere. commit writes it
        // synchronously, before the client is built.
        app().getSharedPreferences("LayoutProvider", Context.MODE_PRIVATE).edit().putString(ending,
                "{\"groupId\":\"OTHER" + ending + "\",\"structures\":{\"elsewhere\":{\"structureId\":\"elsewhere\"}}}")
                .commit();
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();

        client.listLayouts(heard);
        assertTrue("the layouts were listed", waitUntil(() -> !heard.results.isEmpty(), 8000));
        // Only the two ids for KEY are listed; elsewhere, from the other group's entry, is absent.
        assertEquals(new TreeSet<>(List.of("north-park", "harbor-center")), heard.results.get(0).structures.keySet());
    }

    @Test
    public void levelImageThatFailedToDownloadLoadsOnTheNextTry() throws Exception {
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();
        client.getLayout("north-park", heard);
        assertTrue("the layout arrived", waitUntil(() -> !heard.structures.isEmpty(), 8000));
        LayoutStructure northPark = heard.structures.get(0);
        // The real URL is kept so it can be restored for the retry.
        String url = northPark.levels.get("1").url;

        // The first floor's image is not there yet.
        northPark.levels.get("1").url = url.replace("north-park-1.png", "north-park-9.png");
        client.loadLayout(northPark, heard);
        // The first try yields one error, for level 1, and one loaded image, for G.
        assertTrue("the missing image was reported", waitUntil(() -> heard.errors.size() == 1 && heard.loaded.size() == 1, 8000));

        northPark.levels.get("1").url = url;
        client.loadLayout(northPark, heard);
        // Three loads in total: G from the first try plus both levels from the second. This shows
        // the failed level was downloaded again rather than skipped, and the error count stays at
        // 1.
        assertTrue("both level images loaded on the next try", waitUntil(() -> heard.loaded.size() == 3, 8000));
        assertEquals(1, heard.errors.size());
    }

    private static byte[] placeholder(String name) throws Exception {
        // Reads the expected image bytes from the test classpath.
        try (InputStream in = LayoutTest.class.getResourceAsStream("/stubserver/location/" + name)) {
            return in.readAllBytes();
        }
    }
}
