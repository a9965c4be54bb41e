package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend (every *.example host in the app's code), on the JDK's
 * HttpServer. The app reaches it through the system property "golfcount.server" that
 * app.net.ApiClient reads; start(folder) starts it on a free port and sets that property.
 *
 * A POST (to any path: api.php, score_api.php, tokens.php) is a form whose "command" picks the
 * work; the reply is JSON with an int "code" (200 = ok). Games live in memory. A GET serves the
 * file at that path in the data folder. The data folder also holds premios.json (the reply to
 * fetch_premios: URL_base and registros), publi.json (the reply to fetch_publi: previa, fondo,
 * final) and kiosco.json (urlPDF and telefonoKiosco, answered as "response" to
 * fetch_datos_kiosco11). Activation codes are always refused.
 */
public final class StandInServer {
    public static final String SERVER_PROPERTY = "golfcount.server";
    /** The example data folder that tests use. */
    public static final File EXAMPLE_DATA = new File("src/test/resources/server-data");

    public static final int OK = 200;
    public static final int NOT_FOUND = 404;
    public static final int GAME_NAME_TAKEN = 510;
    public static final int GAME_FULL = 511;
    public static final int PLAYER_NAME_TAKEN = 512;
    public static final int WRONG_PASSWORD = 513;
    public static final int NO_SUCH_GAME = 514;
    public static final int INVALID_CODE = 515;

    /** Players a game takes; the app's own limit is 4. */
    public int maxPlayers = 4;
    /** The flag's position on the greens that new games are told. */
    public int flagPosition = 1;

    private final File folder;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Game> games = new LinkedHashMap<>();
    private final Map<Integer, Integer> prints = new HashMap<>();
    private final Map<Integer, Integer> clicks = new HashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private int lastGameId;

    private static final class Game {
        String id;
        String name;
        String campo;
        String password;
        boolean shared;
        final List<Player> players = new ArrayList<>();
    }

    private static final class Player {
        int number;
        String name;
        double handicap;
        int tee;
        int[] calle = new int[18];
        int[] green = new int[18];
    }

    private StandInServer(int port, File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on a free port and points the app at it (the "golfcount.server" property). */
    public static StandInServer start(File folder) throws IOException {
        StandInServer server = start(0, folder);
        System.setProperty(SERVER_PROPERTY, server.url());
        return server;
    }

    public static StandInServer start(int port, File folder) throws IOException {
        return new StandInServer(port, folder);
    }

    /** Usage: StandInServer PORT DATA_FOLDER */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server at " + server.url() + " serving " + server.folder);
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** Stops the server and, if the app was pointed at it, clears the setting. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (url().equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    public synchronized int prints(int adId) {
        return prints.getOrDefault(adId, 0);
    }

    public synchronized int clicks(int adId) {
        return clicks.getOrDefault(adId, 0);
    }

    /** The push tokens the app registered, oldest first. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject reply = answer(readForm(exchange.getRequestBody()));
                send(exchange, OK, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(folder, URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(folder.getPath() + File.separator)) {
                    send(exchange, OK, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, NOT_FOUND, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject answer(Map<String, String> form) throws JSONException, IOException {
        String command = String.valueOf(form.get("command"));
        switch (command) {
            case "redeem_code":
                return code(INVALID_CODE);
            case "new_game":
                return newGame(form);
            case "share_current_game":
                return shareGame(form);
            case "list_of_games":
                return listGames(form.get("campo"));
            case "add_player_to_game":
                return addPlayer(form);
            case "update_players_data":
                return updatePlayers(form);
            case "update_player":
                return updatePlayer(form);
            case "fetch_premios":
                return dataFile("premios.json", false);
            case "fetch_publi":
                return dataFile("publi.json", false);
            case "fetch_datos_kiosco11":
                return dataFile("kiosco.json", true);
            case "add_print":
            case "add_click": {
                Map<Integer, Integer> counter = command.equals("add_print") ? prints : clicks;
                int id = Integer.parseInt(form.get("id"));
                counter.merge(id, 1, Integer::sum);
                return code(OK).put("total", counter.get(id));
            }
            case "update_token":
                tokens.add(form.get("newTokenAndroid"));
                return code(OK).put("response", "ok");
            default:
                return code(NOT_FOUND);
        }
    }

    /** The game is named after the player who starts it; 510 while that name is in use on the course. */
    private JSONObject newGame(Map<String, String> form) throws JSONException {
        String campo = form.get("campo");
        String name = form.get("playerName");
        for (Game other : games.values()) {
            if (other.campo.equals(campo) && other.name.equalsIgnoreCase(name)) {
                return code(GAME_NAME_TAKEN);
            }
        }
        Game game = new Game();
        game.id = String.valueOf(++lastGameId);
        game.name = name;
        game.campo = campo;
        game.password = form.get("password");
        games.put(game.id, game);
        Player creator = join(game, form);
        return code(OK).put("data", new JSONArray().put(new JSONObject()
                .put("game_id", game.id)
                .put("game_name", game.name)
                .put("numero_jugadores", creator.number)
                .put("posicion_bandera", flagPosition)));
    }

    /** Sets the game's password and lists it for others to join; 510 for an unknown game. */
    private JSONObject shareGame(Map<String, String> form) throws JSONException {
        Game game = games.get(form.get("gameID"));
        if (game == null) {
            return code(GAME_NAME_TAKEN);
        }
        game.password = form.get("password");
        game.shared = true;
        return code(OK);
    }

    private JSONObject listGames(String campo) throws JSONException {
        JSONArray data = new JSONArray();
        for (Game game : games.values()) {
            if (game.shared && game.campo.equals(campo)) {
                data.put(new JSONObject()
                        .put("game_name", game.name)
                        .put("game_id", game.id)
                        .put("campo", game.campo)
                        .put("numero_jugadores", game.players.size()));
            }
        }
        return code(OK).put("data", data);
    }

    private JSONObject addPlayer(Map<String, String> form) throws JSONException {
        Game game = games.get(form.get("gameID"));
        if (game == null) {
            return code(NO_SUCH_GAME);
        }
        if (!Objects.equals(game.password, form.get("password"))) {
            return code(WRONG_PASSWORD);
        }
        if (game.players.size() >= maxPlayers) {
            return code(GAME_FULL).put("maxNumeroJugadores", maxPlayers);
        }
        for (Player other : game.players) {
            if (other.name.equalsIgnoreCase(form.get("playerName"))) {
                return code(PLAYER_NAME_TAKEN);
            }
        }
        Player added = join(game, form);
        return code(OK).put("data", new JSONArray().put(new JSONObject()
                .put("game_id", game.id)
                .put("game_name", game.name)
                .put("numero_jugadores", game.players.size())
                .put("posicion_bandera", flagPosition)
                .put("added_player_name", added.name)
                .put("added_player_hdp", added.handicap)
                .put("added_player_tee", added.tee)));
    }

    /** Players are numbered in the order they join, from 1. */
    private static Player join(Game game, Map<String, String> form) {
        Player player = new Player();
        player.number = game.players.size() + 1;
        player.name = form.get("playerName");
        player.handicap = Double.parseDouble(form.get("handicap"));
        player.tee = Integer.parseInt(form.get("teeSalida"));
        game.players.add(player);
        return player;
    }

    /** A player's edited name, handicap and tee; 514 for an unknown game, 404 for an unknown player. */
    private JSONObject updatePlayer(Map<String, String> form) throws JSONException {
        Game game = games.get(form.get("gameID"));
        if (game == null) {
            return code(NO_SUCH_GAME);
        }
        for (Player player : game.players) {
            if (String.valueOf(player.number).equals(form.get("player"))) {
                player.name = form.get("playerName");
                player.handicap = Double.parseDouble(form.get("handicap"));
                player.tee = Integer.parseInt(form.get("teeSalida"));
                return code(OK);
            }
        }
        return code(NOT_FOUND);
    }

    /**
     * Takes the shots of the players sent ({"number": {"calle": [18], "green": [18]}}; numbers not
     * in the game are left out) and answers every player's shots as c1..c18 and g1..g18.
     */
    private JSONObject updatePlayers(Map<String, String> form) throws JSONException {
        Game game = games.get(form.get("gameID"));
        if (game == null) {
            return code(NO_SUCH_GAME);
        }
        JSONObject sent = new JSONObject(form.get("playersData"));
        JSONArray score = new JSONArray();
        for (Player player : game.players) {
            JSONObject shots = sent.optJSONObject(String.valueOf(player.number));
            if (shots != null) {
                player.calle = holes(shots.getJSONArray("calle"));
                player.green = holes(shots.getJSONArray("green"));
            }
            JSONObject entry = new JSONObject()
                    .put("player", player.number)
                    .put("name", player.name)
                    .put("hdp", player.handicap)
                    .put("tee", player.tee);
            for (int hole = 0; hole < 18; hole++) {
                entry.put("c" + (hole + 1), player.calle[hole]);
                entry.put("g" + (hole + 1), player.green[hole]);
            }
            score.put(entry);
        }
        return code(OK).put("data", new JSONArray().put(new JSONObject().put("score", score)));
    }

    private static int[] holes(JSONArray array) throws JSONException {
        int[] shots = new int[18];
        for (int hole = 0; hole < 18 && hole < array.length(); hole++) {
            shots[hole] = array.getInt(hole);
        }
        return shots;
    }

    /** A JSON file of the data folder as the reply (or as its "response"); 404 when it is missing. */
    private JSONObject dataFile(String name, boolean asResponse) throws JSONException, IOException {
        File file = new File(folder, name);
        if (!file.isFile()) {
            return code(NOT_FOUND);
        }
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return asResponse ? code(OK).put("response", data) : data.put("code", OK);
    }

    private static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, read);
        }
        Map<String, String> form = new HashMap<>();
        for (String field : body.toString("UTF-8").split("&")) {
            int equals = field.indexOf('=');
            if (!field.isEmpty()) {
                form.put(URLDecoder.decode(equals < 0 ? field : field.substring(0, equals), "UTF-8"),
                        equals < 0 ? null : URLDecoder.decode(field.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
