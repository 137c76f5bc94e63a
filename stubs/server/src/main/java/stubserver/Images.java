// A stand-in for the app's unreachable backend: the picture files (avatars, logos, covers) that
// stored data points at, drawn on request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves GET /images/NAME.png: the file uploaded under the key NAME, else a 320x200 PNG of one
 * colour taken from the name, so the same name always gives the same picture. The colour stays mid to dark, so white text on it stays readable.
 */
final class Images {
    private static final int WIDTH = 320, HEIGHT = 200;

    private Images() {
    }

    static void serve(HttpExchange ex, Map<String, byte[]> uploads) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        boolean found = "GET".equalsIgnoreCase(ex.getRequestMethod()) && name.matches("[A-Za-z0-9_-]+\\.png");
        byte[] uploaded = found ? uploads.get(name.substring(0, name.length() - 4)) : null;
        byte[] out = uploaded != null ? uploaded : found ? png(name) : ("no such image: " + name).getBytes(StandardCharsets.UTF_8);
        // an uploaded file is sent as it came (a JPEG from the app's compressor, a PNG, a video)
        String type = uploaded == null ? "image/png" : (uploaded.length > 1 && (uploaded[0] & 0xff) == 0xff) ? "image/jpeg"
                : uploaded.length > 1 && uploaded[1] == 'P' ? "image/png" : "application/octet-stream";
        StubServer.send(ex, found ? 200 : 404, found ? type : "text/plain; charset=utf-8", out);
    }

    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        byte r = (byte) (40 + (h & 0x7f)), g = (byte) (40 + ((h >> 8) & 0x7f)), b = (byte) (40 + ((h >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + WIDTH * 3];                  // filter byte 0, then RGB pixels
            for (int x = 0; x < WIDTH; x++) {
                row[1 + 3 * x] = r;
                row[2 + 3 * x] = g;
                row[3 + 3 * x] = b;
            }
            for (int y = 0; y < HEIGHT; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (WIDTH >> 8), (byte) WIDTH, 0, 0, (byte) (HEIGHT >> 8), (byte) HEIGHT, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
