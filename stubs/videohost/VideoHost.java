// Stand-in for the app's video host, videos.example, which is not here. It serves the files of one
// folder: the list URLs answer {"data":[...]} built from the folder's .mp4 and .jpg files, and each
// file is served under Constant.video_url. Point the app at it with the JVM's http.proxyHost and
// http.proxyPort: a proxied request arrives with the full URL, whose path is all this server reads.
package videohost;

import com.cylalin.dekhekamaye.paisavideo.utils.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoHost {
    static final String FILES = URI.create(Constant.video_url).getPath();

    /** Serves the folder on 127.0.0.1 at the port given (0 picks a free one) until stopped. */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith(FILES) ? new File(folder, path.substring(FILES.length())) : null;
        if (path.equals("/app/FunnyVideo")) {
            List<String> urls = new ArrayList<>();
            for (String name : names(folder, ".mp4", ".jpg")) {
                urls.add(Constant.video_url + name);
            }
            send(exchange, 200, json(urls));
        } else if (path.equals(pathOf(Constant.TrendingVideo)) || path.equals(pathOf(Constant.PopularVideo))) {
            send(exchange, 200, json(names(folder, ".mp4")));
        } else if (path.equals(pathOf(Constant.TrendingImages)) || path.equals(pathOf(Constant.PopularImages))) {
            send(exchange, 200, json(names(folder, ".jpg")));
        } else if (file != null && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String pathOf(String url) {
        return URI.create(url).getPath();
    }

    /** The names of the folder's files that end in one of the endings, sorted. */
    private static List<String> names(File folder, String... endings) {
        List<String> names = new ArrayList<>();
        String[] all = folder.list();
        if (all != null) {
            Arrays.sort(all);
            for (String name : all) {
                for (String ending : endings) {
                    if (name.endsWith(ending) && new File(folder, name).isFile()) {
                        names.add(name);
                    }
                }
            }
        }
        return names;
    }

    private static byte[] json(List<String> entries) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < entries.size(); i++) {
            json.append(i == 0 ? "\"" : ",\"")
                    .append(entries.get(i).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells the server that the body is empty; 0 would mean a chunked one.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java -cp target/classes videohost.VideoHost FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " as videos.example on 127.0.0.1:" + port);
    }
}
