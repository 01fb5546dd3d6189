/*
 * Renders map tiles from one stored layout image. The constructor decodes the level's file to at
 * most one tile size across and builds a matrix mapping three bitmap corners onto the request's
 * world-pixel points. getLayout takes a LayoutGenerator from a small pool, draws the shared bitmap
 * through that matrix scaled and shifted for the tile, and returns PNG bytes. Generators share the
 * source bitmap and matrix, but each owns its drawing surface and output buffer.
 */
package com.telderio.location.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class LayoutTileProvider {

    private Bitmap mLayout;
    private Matrix mTransform;
    private int mSize;
    private int mScale;

    private Pool mPool = new Pool(2);

    public LayoutTileProvider(Context context, Layout.Request layout) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scale from screen density with an early round-up: 160 dpi gives round(1.6) = 2 and 480
        // dpi gives round(3.6) = 4, so mSize is 512 or 1024 pixels.
        mScale = Math.round(metrics.densityDpi / 160f + 0.6f);
        mSize = mScale * (int) LayoutUtils.TILE_SIZE;
        // Blank fallback, kept only if decoding throws.
        Bitmap bitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        File file = new File(LayoutUtils.getLayoutPath(context), layout.file);
        try {
            bitmap = LayoutUtils.decodeFile(file, mSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mLayout = bitmap;
        // Map three bitmap corners onto the layout's world coordinates
        float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        float[] bitmapCoordinates = { 0f, 0f, bitmapWidth, 0f, bitmapWidth, bitmapHeight };
        mTransform = new Matrix();
        // layout.transform needs at least six values; its first three points become targets for
        // the top-left, top-right and bottom-right corners.
        mTransform.setPolyToPoly(bitmapCoordinates, 0, layout.transform, 0, 3);
    }

    /**
     * x and y are tile indices at zoom z; a new generator is built when the pool is empty, and one
     * that does not fit back into the pool is cleaned up.
     */
    public Layout.Result getLayout(int x, int y, int z) {
        LayoutGenerator generator = mPool.acquire();
        if (generator == null) {
            generator = new LayoutGenerator(mSize, mScale, mTransform, mLayout);
        }
        Layout.Result result = generator.getLayout(x, y, z);
        if (!mPool.release(generator)) {
            generator.cleanUp();
        }
        return result;
    }

    public void clear() {
        if (mLayout == null) {
            return;
        }
        mLayout.recycle();
        mLayout = null;
    }

    /**
     * Last-in, first-out stack holding at most maxPoolSize generators and at least one; the
     * provider uses two.
     */
    private static class Pool {
        private final Object mLock = new Object();
        private final LayoutGenerator[] mPool;
        private int mPoolSize;

        public Pool(int maxPoolSize) {
            mPool = new LayoutGenerator[Math.max(maxPoolSize, 1)];
        }

        public LayoutGenerator acquire() {
            synchronized (mLock) {
                if (mPoolSize > 0) {
                    int lastIndex = mPoolSize - 1;
                    LayoutGenerator generator = mPool[lastIndex];
                    mPool[lastIndex] = null;
                    mPoolSize--;
                    return generator;
                }
                return null;
            }
        }

        /**
         * Returns false when full, leaving the caller to free the generator's resources.
         */
        public boolean release(LayoutGenerator generator) {
            synchronized (mLock) {
                if (isInPool(generator)) {
                    throw new IllegalStateException("Already in the pool!");
                }
                if (mPoolSize < mPool.length) {
                    mPool[mPoolSize] = generator;
                    mPoolSize++;
                    return true;
                }
                return false;
            }
        }

        private boolean isInPool(LayoutGenerator generator) {
            for (int i = 0; i < mPoolSize; i++) {
                if (mPool[i] == generator) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class LayoutGenerator {

        private final Bitmap mLayout;

        /**
         * Created on first use and reused for later tiles until cleanUp.
         */
        private Bitmap mBitmap;
        private Matrix mTransform;
        private ByteArrayOutputStream mStream;
        private int mScale;
        private int mSize;

        public LayoutGenerator(int size, int scale, Matrix transform, Bitmap layout) {
            mLayout = layout;
            mTransform = transform;
            mSize = size;
            mScale = scale;
        }

        public Layout.Result getLayout(int x, int y, int z) {
            if (mBitmap == null) {
                mBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
                mStream = new ByteArrayOutputStream(4 * mSize * mSize);
            }
            mStream.reset();
            Matrix matrix = new Matrix(mTransform);
            // The matrix yields world pixels of the zoom-0 tile; 2^z times mScale turns them into
            // tile pixels. Example: z 1 and mScale 2 give factor 4, world x 128 becomes 512, and
            // tile x 1 of size 512 shifts it to 0.
            double zoomFactor = Math.pow(2, z) * mScale;
            matrix.postScale((float) zoomFactor, (float) zoomFactor);
            matrix.postTranslate(-x * mSize, -y * mSize);

            // Clears the previous tile so transparent areas do not show old content.
            mBitmap.eraseColor(0);
            Canvas canvas = new Canvas(mBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawBitmap(mLayout, matrix, paint);
            BufferedOutputStream stream = new BufferedOutputStream(mStream);
            // PNG is lossless, so the quality argument 0 is ignored.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            try {
                // Closing flushes the buffered bytes into mStream; without it toByteArray could
                // miss the tail.
                stream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            byte[] data = mStream.toByteArray();
            return new Layout.Result(data, mSize, mSize);
        }

        public void cleanUp() {
            mBitmap.recycle();
            mBitmap = null;
            try {
                mStream.close();
            } catch (IOException ignored) {
            }
            mStream = null;
        }
    }
}
