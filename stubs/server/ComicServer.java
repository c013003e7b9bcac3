/* Stand-in for the app's server: books.json and covers over HTTP; the shelf state lasts while it runs. */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class ComicServer {

    static final int PAGE_SIZE = 3;

    public static void main(String[] args) throws IOException {
        System.out.println("serving on port " + start(Integer.getInteger("port", 8765)).getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        JsonArray books = JsonParser.parseReader(new FileReader("stubs/server/books.json")).getAsJsonArray();
        for (JsonElement book : books) {
            String cover = book.getAsJsonObject().get("cover").getAsString();
            book.getAsJsonObject().addProperty("cover", "http://127.0.0.1:" + server.getAddress().getPort() + "/cover/" + cover);
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.startsWith("/cover/")) {
                body = Files.readAllBytes(Paths.get("stubs/server", path.substring(7).replace("/", "")));
            } else {
                JsonElement answer = answer(books, path, JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject());
                body = answer == null ? null : answer.toString().getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    static long number(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsLong() : 0;
    }

    static JsonElement answer(JsonArray books, String path, JsonObject params) {
        long recommend_id = number(params, "recommend_id");
        long cat = number(params, "cat");
        long page = Math.max(1, number(params, "page_num"));
        int count = 0;
        JsonObject book = null;
        JsonArray list = new JsonArray();
        for (JsonElement element : books) {
            JsonObject each = element.getAsJsonObject();
            if (number(each, "book_id") == number(params, "book_id")) {
                book = each;
            }
            if ((recommend_id == 0 || number(each, "recommend_id") == recommend_id) && (cat == 0 || number(each, "cat") == cat)
                    && count++ / PAGE_SIZE == page - 1) {
                JsonObject id = new JsonObject();
                id.add("book_id", each.get("book_id"));
                id.add("cover", each.get("cover"));
                list.add(id);
            }
        }
        JsonObject answer = new JsonObject();
        if (path.equals("/book/book-info-list")) {
            answer.addProperty("total_count", count);
            answer.addProperty("total_page", (count + PAGE_SIZE - 1) / PAGE_SIZE);
            answer.addProperty("current_page", page);
            answer.addProperty("page_size", PAGE_SIZE);
            answer.add("list", list);
            return answer;
        }
        if (book == null) {
            return null;
        }
        JsonArray chapters = book.getAsJsonArray("chapters");
        JsonArray found = new JsonArray();
        switch (path) {
            case "/book/info":
                answer = book.deepCopy();
                answer.remove("chapters");
                return answer;
            case "/user/add-collect":
                book.addProperty("is_collect", 1);
                return answer;
            case "/book/down-option":
                for (int num : chapters.size() > 1 ? new int[]{1, chapters.size()} : new int[]{1}) {
                    JsonObject option = new JsonObject();
                    option.addProperty("label", (num < chapters.size() ? "First " : "All ") + num + (num == 1 ? " chapter" : " chapters"));
                    option.addProperty("down_num", num);
                    found.add(option);
                }
                return found;
            case "/chapter/text":
                for (int i = 0; i < chapters.size() && found.size() < Math.max(1, number(params, "num")); i++) {
                    JsonObject chapter = chapters.get(i).getAsJsonObject();
                    if (found.size() > 0 || number(params, "chapter_id") == 0 || number(chapter, "chapter_id") == number(params, "chapter_id")) {
                        chapter.add("book_id", book.get("book_id"));
                        chapter.addProperty("display_order", i);
                        found.add(chapter);
                    }
                }
                return found.size() == 0 ? null : found;
            default:
                return null;
        }
    }
}
