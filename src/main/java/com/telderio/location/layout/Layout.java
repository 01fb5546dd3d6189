/*
 * Value types for layout images: Layout pairs a name with a stored file, a transform and a scale;
 * Request carries one level's download details from the loader to a listener and on to the tile
 * provider; Result holds one rendered tile as encoded bytes with its pixel size.
 */
package com.telderio.location.layout;

import java.io.File;

public class Layout {

    private final String name;
    private final File file;
    private final int scale;

    private float[] transform;

    public Layout(String name, File file, float[] transform, int scale) {
        this.name = name;
        this.file = file;
        this.transform = transform;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public static class Request {
        public final String level;
        public String url;
        public String name;
        public String shortName;
        public final String file;
        /**
         * World-pixel x, y pairs; the tile provider uses the first three pairs as targets for the
         * bitmap's corners.
         */
        public float[] transform;

        public Request(String level, String file, float[] transform) {
            this.level = level;
            this.file = file;
            this.transform = transform;
        }

        /**
         * Shallow copy: every field is copied by reference, so the transform array stays shared
         * with the source request.
         */
        public Request(Request request) {
            level = request.level;
            url = request.url;
            name = request.name;
            shortName = request.shortName;
            file = request.file;
            transform = request.transform;
        }
    }

    public static class Result {
        public byte[] data;
        public int width;
        public int height;

        public Result(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}
