// Stand-in for SVGAPlayer (SVGAParser): reads an .svga movie from assets, an input stream or a URL and
// keeps its view box, frame rate and frame count. Both file forms are read: zlib-deflated protobuf
// (MovieEntity, field 2 = MovieParams) and the older zip holding movie.binary or movie.spec (JSON).
// Results reach the callback on the main looper; a missing or unreadable movie ends in onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface ParseCallback {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            MAIN.post(callback::onError);
        }
    }

    public void parse(String name, ParseCallback callback) {
        decodeFromAssets(name, new ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onComplete(videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    // The download runs off the main thread.
    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            try {
                decodeFromInputStream(url.openStream(), url.toString(), callback, true);
            } catch (IOException e) {
                MAIN.post(callback::onError);
            }
        }, "svga-download").start();
    }

    /**
     * Reads and decodes on the calling thread and only posts the outcome, whereas SVGAPlayer's
     * parser decodes on its own thread pool; cacheKey is unused in this stub, while SVGAPlayer
     * keys its cache of decoded movies on it.
     */
    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        SVGAVideoEntity entity;
        try {
            entity = decode(readAll(in));
        } catch (IOException | DataFormatException | JSONException | RuntimeException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
        }
        SVGAVideoEntity result = entity;
        MAIN.post(() -> {
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }

    private static SVGAVideoEntity decode(byte[] data) throws IOException, DataFormatException, JSONException {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().equals("movie.binary")) {
                        return fromMovie(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                        JSONObject viewBox = movie.getJSONObject("viewBox");
                        return checked((float) viewBox.getDouble("width"), (float) viewBox.getDouble("height"),
                                movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated movie");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return fromMovie(out.toByteArray());
    }

    // MovieEntity: field 2 holds MovieParams (1 viewBoxWidth, 2 viewBoxHeight: float; 3 fps, 4 frames: int).
    private static SVGAVideoEntity fromMovie(byte[] movie) {
        ByteBuffer m = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (m.hasRemaining()) {
            int key = (int) varint(m);
            if (key == (2 << 3 | 2)) {
                int length = (int) varint(m);
                ByteBuffer p = (ByteBuffer) m.slice().limit(length);
                p.order(ByteOrder.LITTLE_ENDIAN);
                float width = 0;
                float height = 0;
                int fps = 0;
                int frames = 0;
                while (p.hasRemaining()) {
                    int k = (int) varint(p);
                    switch (k) {
                        case 1 << 3 | 5: width = p.getFloat(); break;
                        case 2 << 3 | 5: height = p.getFloat(); break;
                        case 3 << 3: fps = (int) varint(p); break;
                        case 4 << 3: frames = (int) varint(p); break;
                        default: skip(p, k & 7); break;
                    }
                }
                return checked(width, height, fps, frames);
            }
            skip(m, key & 7);
        }
        return null;
    }

    private static SVGAVideoEntity checked(float width, float height, int fps, int frames) {
        return fps > 0 && frames > 0 ? new SVGAVideoEntity(width, height, fps, frames) : null;
    }

    private static long varint(ByteBuffer b) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte x = b.get();
            value |= (long) (x & 0x7f) << shift;
            if (x >= 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer b, int wireType) {
        switch (wireType) {
            case 0: varint(b); break;
            case 1: b.position(b.position() + 8); break;
            case 2: int n = (int) varint(b); b.position(b.position() + n); break;
            case 5: b.position(b.position() + 4); break;
            default: throw new IllegalArgumentException("wire type " + wireType);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
