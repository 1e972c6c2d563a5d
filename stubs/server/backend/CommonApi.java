// Part of the stand-in for the app's backend server (not available here): public key, file upload,
// app release, and the map service's reverse geocoder.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * common/publicKey, common/file (multipart upload) with files/{name} serving the stored bytes back,
 * appRelease/android, and the map service's reverse geocoder geocoder/v2/.
 */
final class CommonApi {
    /** Cities the reverse geocoder knows: name, province, latitude, longitude, city code. */
    private static final Object[][] CITIES = {
            {"南京市", "江苏省", 32.0603, 118.7969, 315}, {"上海市", "上海市", 31.2304, 121.4737, 289},
            {"北京市", "北京市", 39.9042, 116.4074, 131}, {"杭州市", "浙江省", 30.2741, 120.1551, 179},
            {"苏州市", "江苏省", 31.2990, 120.5853, 224}, {"无锡市", "江苏省", 31.4912, 120.3119, 317},
            {"镇江市", "江苏省", 32.1878, 119.4250, 160}, {"扬州市", "江苏省", 32.3942, 119.4129, 346},
            {"合肥市", "安徽省", 31.8206, 117.2272, 127}, {"广州市", "广东省", 23.1291, 113.2644, 257},
            {"深圳市", "广东省", 22.5431, 114.0579, 340}, {"重庆市", "重庆市", 29.5630, 106.5516, 132},
            {"西安市", "陕西省", 34.3416, 108.9398, 233}, {"武汉市", "湖北省", 30.5928, 114.3055, 218},
            {"成都市", "四川省", 30.5728, 104.0668, 75},
    };

    private final BackendServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextFile = 1;

    CommonApi(BackendServer server) {
        this.server = server;
        files.put("app.apk", apk());
    }

    void put(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    byte[] file(String name) {
        return files.get(name);
    }

    Http.Reply publicKey() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return Http.ok("获取成功", Http.map("publicKey", server.rsa.publicKey(), "datetime", now));
    }

    Http.Reply release() {
        String url = BackendServer.releaseUrl != null ? BackendServer.releaseUrl : server.url() + "files/app.apk";
        return Http.ok("获取成功", Http.map("buildNumber", BackendServer.releaseBuild,
                "allowBuildNumber", BackendServer.releaseAllowed, "url", url, "content", BackendServer.releaseContent));
    }

    /** Stores the multipart file part; the reply's resultObject is the URL it is served at. */
    Http.Reply upload(Http.Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        int at = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || at < 0) {
            throw Http.bad("请选择要上传的文件");
        }
        byte[] delim = ("--" + ct.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String fileName = attribute(head, "filename");
            if (fileName != null && content.length > 0) {
                int dot = fileName.lastIndexOf('.');
                String ext = dot >= 0 ? fileName.substring(dot).toLowerCase() : "image".equals(r.query.get("fileType")) ? ".jpg" : "";
                String name = "upload_" + (nextFile++) + ext;
                files.put(name, content);
                return Http.ok("上传成功", server.url() + "files/" + name);
            }
            pos = next;
        }
        throw Http.bad("请选择要上传的文件");
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 2;
        int end = head.indexOf('"', from);
        return end < 0 ? null : head.substring(from, end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET files/{name}: the stored bytes, or HTTP 404. */
    Http.Reply serve(String name) {
        byte[] b = files.get(name);
        if (b == null) {
            return Http.json(404, Http.map("resultCode", "404", "message", "文件不存在"));
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Http.Reply(200, type, b);
    }

    /**
     * geocoder/v2/?location=lat,lng...: the Baidu v2 reply shape ({"status":0,"result":{...,
     * "addressComponent":{"city":...}}}) for the nearest city of the table.
     */
    Http.Reply geocoder(Http.Req r) {
        // Only the location parameter is read and any other query parameter, including the access
        // key, is ignored, whereas the real Baidu reverse geocoder rejects a request without a
        // valid key.
        String loc = r.query.get("location");
        double lat, lng;
        try {
            String[] p = loc.split(",");
            lat = Double.parseDouble(p[0].trim());
            lng = Double.parseDouble(p[1].trim());
        } catch (RuntimeException e) {
            return Http.json(200, Http.map("status", 2, "message", "Parameter Invalid"));
        }
        // Unlike Baidu, which resolves the actual address at the given point, this stub answers
        // with whichever of the fifteen table cities lies nearest by great-circle distance, so
        // every parseable point, even one outside China, maps to one of them.
        Object[] best = CITIES[0];
        double bestD = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double d = Stations.distance(lat, lng, (Double) c[2], (Double) c[3]);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        String city = (String) best[0];
        String province = (String) best[1];
        // District, street and street number are always empty strings and pois is always an empty
        // array in this stub, while the real service fills them in for the resolved address.
        Map<String, Object> component = Http.map("country", "中国", "province", province, "city", city,
                "district", "", "street", "", "street_number", "", "country_code", 0);
        Map<String, Object> result = Http.map("location", Http.map("lng", lng, "lat", lat),
                "formatted_address", province.equals(city) ? city : province + city, "business", "",
                "addressComponent", component, "pois", new Object[0], "cityCode", best[4]);
        return Http.json(200, Http.map("status", 0, "result", result));
    }

    /** A 16x16 PNG of one colour taken from seed. */
    static byte[] png(int seed) {
        try {
            int w = 16;
            byte[] raw = new byte[w * (1 + w * 3)];
            for (int y = 0; y < w; y++) {
                for (int x = 0; x < w; x++) {
                    int o = y * (1 + w * 3) + 1 + x * 3;
                    raw[o] = (byte) (seed >> 16);
                    raw[o + 1] = (byte) (seed >> 8);
                    raw[o + 2] = (byte) seed;
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The file appRelease's default url serves: a small zip standing in for the new build. */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("stand-in for the app's new build".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
