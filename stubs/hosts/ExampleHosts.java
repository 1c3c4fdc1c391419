// Stand-in for the app's servers at its ".example" hosts (theme-config.example, res.example,
// config.example, cdn.example, assets.example, api.example), which can't be had here: one small
// HTTPS server on this machine that answers every host from the data folder the project ships,
// stubs/hosts/data/<host>/<path>. The code's addresses stay; the run points the host names at this
// machine (a hosts file) and trusts this server's certificate. What it does with the files:
// - a file is served as it is; a request of the request library's config lists (a "version"
//   query) gets "[]" when the client's version is already the file's "version";
// - a folder asked with a query serves the folder's entry named by a query value
//   ("weather/onecall?q=London" is weather/onecall/london.json), none is 404;
// - "X.zip" of a folder X is that folder zipped; "X.arar" of a folder X is the ".arar" archive
//   the app's DecryptInterceptor reads: ten bytes holding a fresh password, each bit-inverted, then
//   the folder zipped with that password (zip standard encryption).
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class ExampleHosts {
    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*\"?(\\d+)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final File data;

    private ExampleHosts(File data) {
        this.data = data;
    }

    /** Serves data/<host>/ over HTTPS at the address, with the certificate of ssl. */
    public static HttpsServer start(File data, InetSocketAddress address, SSLContext ssl) throws IOException {
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExampleHosts hosts = new ExampleHosts(data);
        server.createContext("/", hosts::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "example-hosts");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                    .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            File root = new File(data, host).getCanonicalFile();
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            List<String[]> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = null;
            if (!file.getPath().startsWith(root.getPath())) {
                body = null;
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                String asked = value(query, "version");
                if (asked != null && !newer(body, asked)) {
                    body = "[]".getBytes(StandardCharsets.UTF_8);
                }
            } else if (file.isDirectory() && !query.isEmpty()) {
                for (String[] pair : query) {
                    File entry = new File(file, pair[1].toLowerCase(Locale.ROOT) + ".json");
                    if (entry.isFile() && entry.getParentFile().equals(file)) {
                        file = entry;
                        body = Files.readAllBytes(entry.toPath());
                        break;
                    }
                }
            } else if (file.getName().endsWith(".zip") && folder(file, ".zip").isDirectory()) {
                body = zip(folder(file, ".zip"), null);
            } else if (file.getName().endsWith(".arar") && folder(file, ".arar").isDirectory()) {
                body = arar(folder(file, ".arar"));
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type(file.getName(), body));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static List<String[]> query(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    pairs.add(new String[] {URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8)});
                }
            }
        }
        return pairs;
    }

    private static String value(List<String[]> query, String name) {
        for (String[] pair : query) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /** Whether the list's "version" is past the client's (a list without one always is). */
    private static boolean newer(byte[] list, String asked) {
        Matcher matcher = VERSION.matcher(new String(list, StandardCharsets.UTF_8));
        try {
            return !matcher.find() || Long.parseLong(matcher.group(1)) > Long.parseLong(asked.trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static File folder(File archive, String suffix) {
        String name = archive.getName();
        return new File(archive.getParentFile(), name.substring(0, name.length() - suffix.length()));
    }

    /** The folder's files zipped, names relative to it, each with its file's time. */
    private static byte[] zip(File folder, char[] password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, password)) {
            for (File file : files(folder, new ArrayList<>())) {
                ZipParameters parameters = new ZipParameters();
                parameters.setFileNameInZip(folder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'));
                parameters.setLastModifiedFileTime(file.lastModified());
                if (password != null) {
                    parameters.setEncryptFiles(true);
                    parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
                }
                zip.putNextEntry(parameters);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static List<File> files(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children != null) {
            java.util.Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    files(child, out);
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    /** Ten bit-inverted password bytes, then the folder zipped with that password. */
    private static byte[] arar(File folder) throws IOException {
        char[] password = new char[10];
        byte[] head = new byte[10];
        for (int i = 0; i < 10; i++) {
            password[i] = (char) ('a' + RANDOM.nextInt(26));
            head[i] = (byte) ~password[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head);
        out.write(zip(folder, password));
        return out.toByteArray();
    }

    private static String type(String name, byte[] body) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".zip") || lower.endsWith(".arar") || lower.endsWith(".apk")) {
            return "application/octet-stream";
        } else if (lower.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return body.length > 0 && (body[0] == '{' || body[0] == '[') ? "application/json; charset=utf-8"
                : "application/octet-stream";
    }
}
