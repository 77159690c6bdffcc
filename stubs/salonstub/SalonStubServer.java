/*
 * STAND-IN for the salon API server, which can't be had here: a small replacement for runs and
 * tests on this machine, not part of the app. It serves the two calls the app makes, on a free
 * loopback port, from its data file (stubs/salon-data.json: members with their transfer codes and
 * bound devices, each device's favourite styles, and the hair catalog), and computes each answer
 * from the request. Bindings made by a transfer are kept in memory, not written back.
 */
package salonstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SalonStubServer {

    private final JsonObject data;
    private HttpServer server;

    public SalonStubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free loopback port and returns the address to put in salonapps.server. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/services/device/setTransferDeviceNew", handler(this::setTransferDevice));
        server.createContext("/index.php/services/hair/getList", handler(this::getHairList));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private HttpHandler handler(Function<Map<String, String>, JsonObject> call) {
        return exchange -> {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
                }
            }
            JsonObject answer;
            if (!data.get("app_id").getAsString().equals(params.get("app_id"))) {
                answer = error("401", "unknown app_id");
            } else if (params.getOrDefault("device_id", "").isEmpty()) {
                answer = error("400", "device_id is required");
            } else {
                answer = call.apply(params);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        };
    }

    /** 200 with the member number when the code is that member's; the device is then bound to it. */
    private synchronized JsonObject setTransferDevice(Map<String, String> params) {
        String memberNo = params.getOrDefault("member_no", "");
        JsonObject members = data.getAsJsonObject("members");
        JsonObject member = members.getAsJsonObject(memberNo);
        if (member == null || !member.get("transfer_code").getAsString().equals(params.get("transfer_code"))) {
            return error("403", "member_no or transfer_code is wrong");
        }
        JsonPrimitive device = new JsonPrimitive(params.get("device_id"));
        for (Map.Entry<String, JsonElement> other : members.entrySet()) {
            other.getValue().getAsJsonObject().getAsJsonArray("devices").remove(device);
        }
        member.getAsJsonArray("devices").add(device);
        JsonObject answerData = new JsonObject();
        answerData.addProperty("member_no", memberNo);
        return ok(answerData);
    }

    /** The catalog, and the favourites of the device, or of every device of the member it is bound to. */
    private synchronized JsonObject getHairList(Map<String, String> params) {
        JsonPrimitive device = new JsonPrimitive(params.get("device_id"));
        JsonArray devices = new JsonArray();
        devices.add(device);
        for (Map.Entry<String, JsonElement> member : data.getAsJsonObject("members").entrySet()) {
            JsonArray bound = member.getValue().getAsJsonObject().getAsJsonArray("devices");
            if (bound.contains(device)) {
                devices = bound;
            }
        }
        JsonArray favorites = new JsonArray();
        for (JsonElement bound : devices) {
            JsonArray ids = data.getAsJsonObject("favorites").getAsJsonArray(bound.getAsString());
            if (ids != null) {
                favorites.addAll(hairs(ids));
            }
        }
        JsonObject favorite = new JsonObject();
        favorite.add("hairs", favorites);

        JsonObject answerData = new JsonObject();
        answerData.add("Mens", categories(data.getAsJsonArray("Mens")));
        answerData.add("Ladies", categories(data.getAsJsonArray("Ladies")));
        answerData.add("favorite", favorite);
        return ok(answerData);
    }

    private JsonArray categories(JsonArray stored) {
        JsonArray result = new JsonArray();
        for (JsonElement element : stored) {
            JsonObject category = element.getAsJsonObject();
            JsonObject id = new JsonObject();
            id.add("id", category.get("id"));
            JsonObject answer = new JsonObject();
            answer.add("category", id);
            answer.add("new_style", hairs(category.getAsJsonArray("new_style")));
            answer.add("hairs", hairs(category.getAsJsonArray("hairs")));
            result.add(answer);
        }
        return result;
    }

    private JsonArray hairs(JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject hair = new JsonObject();
            hair.add("id", id);
            hair.add("image", data.getAsJsonObject("styles").get(id.getAsString()));
            result.add(hair);
        }
        return result;
    }

    private static JsonObject ok(JsonObject answerData) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", "200");
        answer.add("data", answerData);
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
