// Stand-in for the ticketing server the app talks to (which can't be had here): every endpoint of
// the app's http/service interfaces, on in-memory state loaded from a JSON data file, with the
// server's rules (see ../shared/server-api.md). Not part of the app.
//
// Run:   java -cp <gson jar> stubs/server/com/evlelia/backstage/stubserver/StubServer.java [data file] [port]
// Tests: StubServer.shared() (one server per test run, the app's "backstage.host" pointing at it),
//        reset(dataFile) for fresh state, or start(dataFile, 0) and url().
//
// Data file: {"usuarios": [...], "eventos": [... with "funciones"], "ordenes": [... with "cliente" and
// "tickets"], "ruts": [{"RutNumero", "Mensaje"}]}; see the fields of the Data classes below. A
// function's date is "dias" days from today at "hora"; a used ticket ("acceso": true) was used
// "minutoAcceso" minutes after its function's start (or after loading, for a function not started
// yet); "retiro" marks a producer-pickup ticket; "porTicket" an order whose code is checked ticket
// by ticket; a ticket without "fila" and "asiento" is unnumbered ("S/N").
package com.evlelia.backstage.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class StubServer {

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private static final Gson GSON = new Gson();
    private static StubServer shared;
    private static int sharedPort;

    // ---- data file ----

    static final class Data {
        List<User> usuarios = new ArrayList<>();
        List<Event> eventos = new ArrayList<>();
        List<Order> ordenes = new ArrayList<>();
        JsonArray ruts = new JsonArray();
    }

    static final class User {
        long id;
        String login, clave, nombre, apellido, email, cedula, telefono, cargo;
        List<Long> eventos; // null: every event
    }

    static final class Event {
        long id;
        String nombre, categoria, categoriaIngles, descripcion, subtitulo;
        List<Function> funciones = new ArrayList<>();
    }

    static final class Function {
        long id;
        int dias, capacidad;
        String hora = "20:00", recinto;
        transient Event event;
        transient long date;
    }

    static final class Order {
        String orden, tipo, pago, tarjeta, referencia, merchant, descripcion;
        long funcion;
        boolean porTicket;
        Client cliente;
        List<Ticket> tickets = new ArrayList<>();
        transient int number;
    }

    static final class Client {
        long id;
        String nombre, apellido, email, cedula, telefono;
    }

    static final class Ticket {
        long id;
        String zona, puerta, fila, asiento;
        boolean retiro, acceso;
        int minutoAcceso;
        transient long fechaAcceso;
        transient Order order;
    }

    /** A request the server refuses with 400. */
    static final class BadRequest extends RuntimeException {
        final String field;

        BadRequest(String field, String message) {
            super(message);
            this.field = field;
        }
    }

    // ---- state ----

    private final HttpServer server;
    private Data data;
    private final Map<Long, Function> functions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<Long, Ticket> tickets = new HashMap<>();
    /** RUTs already used, per function: RUT -> tickets granted with it. */
    private final Map<Long, Map<String, List<Ticket>>> usedRuts = new HashMap<>();
    private volatile boolean stopped;

    private StubServer(String dataFile, int port) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(String dataFile, int port) {
        try {
            return new StubServer(dataFile, port);
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server of this test run, started with the default data on first use (again on the same
     * port after stop()); the app's host setting points at it.
     */
    public static synchronized StubServer shared() {
        if (shared == null || shared.stopped) {
            shared = start(DEFAULT_DATA, sharedPort);
            sharedPort = shared.port();
            System.setProperty("backstage.host", shared.url());
        }
        return shared;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        stopped = true;
        server.stop(0);
    }

    /** Replaces the whole state with the data file's. */
    public synchronized void reset(String dataFile) {
        load(dataFile);
    }

    public static void main(String[] args) {
        String file = args.length > 0 ? args[0] : DEFAULT_DATA;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StubServer server = start(file, port);
        System.out.println("Stand-in server on " + server.url() + " with " + file + " (-Dbackstage.host=" + server.url() + ")");
    }

    private synchronized void load(String dataFile) {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        catch (IOException e) {
            throw new IllegalStateException("Can't read " + dataFile, e);
        }
        functions.clear();
        orders.clear();
        tickets.clear();
        usedRuts.clear();
        ZoneId zone = ZoneId.systemDefault();
        for (Event event : data.eventos) {
            for (Function function : event.funciones) {
                function.event = event;
                function.date = LocalDate.now().plusDays(function.dias).atTime(LocalTime.parse(function.hora))
                    .atZone(zone).toInstant().toEpochMilli();
                functions.put(function.id, function);
            }
        }
        long now = System.currentTimeMillis();
        int number = 0;
        for (Order order : data.ordenes) {
            order.number = ++number;
            orders.put(order.orden, order);
            Function function = functions.get(order.funcion);
            for (Ticket ticket : order.tickets) {
                ticket.order = order;
                if (ticket.acceso) {
                    long start = function != null ? Math.min(function.date, now) : now;
                    ticket.fechaAcceso = start + ticket.minutoAcceso * 60_000L;
                }
                tickets.put(ticket.id, ticket);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parse(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(Locale.ROOT);
            JsonElement answer;
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), path, params);
            }
            if (answer == null) {
                status = 404;
                answer = error("Not found", null, null);
            }
            else if (answer instanceof JsonObject && ((JsonObject) answer).has("Detail")) {
                status = ((JsonObject) answer).remove("status").getAsInt();
            }
            body = GSON.toJson(answer);
        }
        catch (BadRequest e) {
            status = 400;
            body = GSON.toJson(error(e.getMessage(), e.field, e.getMessage()));
        }
        catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(error(String.valueOf(e), null, null));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    /** The answer for a path, an error object (with "Detail" and "status"), or null when the path is unknown. */
    private JsonElement route(String method, String path, Map<String, String> p) {
        boolean post = "POST".equals(method);
        switch (path) {
            case "montaje/usuario/loginapp":
                return post ? login(p.get("username"), p.get("password")) : notAllowed();
            case "montaje/usuario/cambioclavereportsporcorreo": {
                JsonObject answer = new JsonObject();
                boolean known = userByEmail(p.get("email")) != null;
                answer.addProperty("Error", !known);
                answer.addProperty("MensajeError", known ? null : "Correo no registrado");
                return answer;
            }
            case "montaje/controlacceso/validaremailapp": {
                JsonObject answer = new JsonObject();
                answer.addProperty("valido", userByEmail(p.get("correo")) != null);
                return answer;
            }
            case "montaje/controlacceso/enviarcorreousuario": {
                JsonObject answer = new JsonObject();
                answer.addProperty("enviado", userByEmail(p.get("correo")) != null);
                return answer;
            }
            case "montaje/evento/obtenereventoporusuarioparaapp":
                return events(number(p, "usuario"), false);
            case "montaje/evento/obtenereventoporusuarioparaapphistorico":
                return events(number(p, "usuario"), true);
            case "montaje/funcion/obtenerfuncionesporeventoidbackstage":
                return functionsOf(number(p, "id"), false);
            case "montaje/funcion/obtenerfuncionesporeventoidbackstagenew":
                return functionsOf(number(p, "id"), true);
            case "montaje/funcion/obtenerfuncionesporfuncionidbackstage": {
                Function function = functions.get(number(p, "id"));
                return function != null ? toJson(function) : error("Function not found", null, null, 404);
            }
            case "montaje/controlacceso/accesosporfuncion":
                return report(number(p, "Funcion"));
            case "montaje/controlacceso/busquedacliente":
                return search(p.get("filtro"), number(p, "funcion"));
            case "montaje/controlacceso/busquedaclientecontrolacceso":
                return lookUp(p.get("orden"), number(p, "funcion"));
            case "montaje/controlacceso/accesoticketmanual": {
                Ticket ticket = tickets.get(number(p, "ticket"));
                return grant(ticket != null ? ticket.order : null, ticket != null ? List.of(ticket) : null, number(p, "funcion"), null);
            }
            case "montaje/controlacceso/accesoorden": {
                Order order = orders.get(p.get("orden"));
                int count = (int) number(p, "cantidad");
                return grant(order, order != null ? pending(order.tickets, count) : null, number(p, "funcion"), null);
            }
            case "montaje/controlacceso/accesomultipletickets":
                return post ? grantTickets(p.get("tickets"), number(p, "funcionID")) : notAllowed();
            case "montaje/controlacceso/accesoticket": {
                Order order = orders.get(p.get("ticket"));
                return grant(order, order != null ? pending(order.tickets, 1) : null, number(p, "funcion"), null);
            }
            case "montaje/controlacceso/accesoseguridad":
                return protocol(orders.get(p.get("orden")), number(p, "funcion"), false);
            case "montaje/controlacceso/accesoseguridadticket":
                return protocol(orders.get(p.get("ticket")), number(p, "funcion"), true);
            case "api/obtenerlistadoruts":
                return data.ruts;
            case "montaje/controlacceso/accesoporrut":
                return rutAccess(p.get("RUT"), number(p, "funcion"));
            case "montaje/controlacceso/accesoticketyrut":
                return rutTicketAccess(p.get("ticket"), p.get("RUT"), number(p, "funcion"));
            default:
                return null;
        }
    }

    // ---- endpoints ----

    private JsonElement login(String username, String password) {
        for (User user : data.usuarios) {
            if (user.login.equals(username) && user.clave.equals(password)) {
                JsonObject persona = person(user.id, user.nombre, user.apellido, user.email, user.cedula, user.telefono);
                JsonObject role = new JsonObject();
                role.addProperty("ID", 1);
                role.addProperty("Nombre", "Control de acceso");
                role.addProperty("Descripcion", "Control de acceso en puerta");
                role.addProperty("PermisoEdicion", false);
                JsonArray roles = new JsonArray();
                roles.add(role);
                JsonObject answer = new JsonObject();
                answer.addProperty("Error", false);
                answer.addProperty("ID", user.id);
                answer.addProperty("StatusID", 1);
                answer.addProperty("UsuarioID", user.id);
                answer.addProperty("Cargo", user.cargo);
                answer.addProperty("EmpresaID", 1);
                answer.addProperty("Login", user.login);
                answer.addProperty("personaid", user.id);
                answer.add("Persona", persona);
                answer.add("Roles", roles);
                return answer;
            }
        }
        return error("Unauthorized", null, null, 401);
    }

    private JsonArray events(long userId, boolean historic) {
        User user = data.usuarios.stream().filter(u -> u.id == userId).findFirst().orElse(null);
        JsonArray answer = new JsonArray();
        if (user == null) {
            return answer;
        }
        for (Event event : data.eventos) {
            if ((user.eventos == null || user.eventos.contains(event.id)) && !shown(event, historic).isEmpty()) {
                answer.add(toJson(event, user.id));
            }
        }
        return answer;
    }

    /** Current lists hold the functions from today on; historic lists hold past ones too. */
    private static List<Function> shown(Event event, boolean historic) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return event.funciones.stream().filter(f -> historic || f.date >= today).collect(Collectors.toList());
    }

    private JsonArray functionsOf(long eventId, boolean historic) {
        JsonArray answer = new JsonArray();
        data.eventos.stream().filter(e -> e.id == eventId).findFirst()
            .ifPresent(event -> shown(event, historic).forEach(f -> answer.add(toJson(f))));
        return answer;
    }

    private JsonObject report(long functionId) {
        if (!functions.containsKey(functionId)) {
            return error("Function not found", null, null, 404);
        }
        int general = 0, generalUsed = 0, pickup = 0, pickupUsed = 0;
        Map<String, Integer> zones = new LinkedHashMap<>();
        JsonArray used = new JsonArray();
        for (Ticket ticket : ticketsOf(functionId)) {
            if (ticket.retiro) {
                pickup++;
                pickupUsed += ticket.acceso ? 1 : 0;
            }
            else {
                general++;
                generalUsed += ticket.acceso ? 1 : 0;
            }
            zones.merge(ticket.zona, ticket.acceso ? 1 : 0, Integer::sum);
            if (ticket.acceso) {
                JsonObject entry = new JsonObject();
                entry.addProperty("FechaAcceso", date(ticket.fechaAcceso));
                entry.addProperty("TimeZoneNombre", ZoneId.systemDefault().getId());
                entry.addProperty("ZonaNombre", ticket.zona);
                entry.addProperty("acceso", true);
                entry.addProperty("funcionID", functionId);
                entry.addProperty("statusID", 1);
                entry.addProperty("ticketID", ticket.id);
                used.add(entry);
            }
        }
        JsonArray zoneList = new JsonArray();
        zones.forEach((name, count) -> {
            JsonObject zone = new JsonObject();
            zone.addProperty("acceso", count);
            zone.addProperty("zona", name);
            zoneList.add(zone);
        });
        JsonObject access = new JsonObject();
        access.addProperty("AccesoGeneral", generalUsed);
        access.addProperty("General", general);
        access.addProperty("AccesoRetiro", pickupUsed);
        access.addProperty("Retiro", pickup);
        access.add("AccesoZona", zoneList);
        JsonObject answer = new JsonObject();
        answer.add("Accesos", access);
        answer.add("ticket", used);
        return answer;
    }

    /** "@" (or nothing) lists every order of the function; other text filters on the client and the order. */
    private JsonArray search(String filter, long functionId) {
        String text = filter == null || filter.equals("@") ? "" : filter.trim().toLowerCase(Locale.ROOT);
        JsonArray answer = new JsonArray();
        for (Order order : data.ordenes) {
            if (order.funcion != functionId) {
                continue;
            }
            Client c = order.cliente;
            String haystack = String.join("\n", order.orden, c == null ? "" : c.nombre + " " + c.apellido,
                c == null ? "" : String.valueOf(c.email), c == null ? "" : String.valueOf(c.cedula)).toLowerCase(Locale.ROOT);
            if (haystack.contains(text)) {
                answer.add(toJson(order, true, null));
            }
        }
        return answer;
    }

    private JsonObject lookUp(String code, long functionId) {
        Order order = orders.get(code);
        if (order == null) {
            return invalid(code, "1|La orden no existe");
        }
        if (order.funcion != functionId) {
            return invalid(code, "2|La orden es de otra función");
        }
        // An order checked ticket by ticket is not valid as a whole; its code goes to Accesoticket.
        return toJson(order, !order.porTicket, null);
    }

    private static JsonObject invalid(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("orden", code != null ? code : "");
        answer.add("ticket", new JsonArray());
        answer.addProperty("valido", false);
        answer.addProperty("validarTickets", false);
        answer.addProperty("mensaje", message);
        return answer;
    }

    private JsonObject grantTickets(String list, long functionId) {
        if (list == null) {
            throw new BadRequest("tickets", "tickets is required");
        }
        List<Ticket> chosen = new ArrayList<>();
        for (String id : list.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            Ticket ticket = tickets.get(parse("tickets", id));
            if (ticket == null) {
                return denied("1|El ticket no existe");
            }
            chosen.add(ticket);
        }
        if (chosen.isEmpty()) {
            throw new BadRequest("tickets", "tickets is empty");
        }
        for (Ticket ticket : chosen) {
            if (ticket.order.funcion != functionId) {
                return denied("2|El ticket es de otra función");
            }
        }
        return grant(chosen.get(0).order, chosen, functionId, null);
    }

    /**
     * Grants the pending ones of the given tickets of the order: they are marked used now. Unknown
     * order: code 1; another function's: code 2; nothing pending: code 3 with the first access.
     */
    private JsonObject grant(Order order, List<Ticket> chosen, long functionId, String rut) {
        if (order == null) {
            return denied("1|La orden no existe");
        }
        if (order.funcion != functionId) {
            return denied("2|La orden es de otra función");
        }
        if (rut != null && usedRuts.getOrDefault(functionId, Map.of()).containsKey(rut)) {
            return duplicated(order, usedRuts.get(functionId).get(rut), "3|El RUT ya tiene acceso");
        }
        List<Ticket> granted = chosen.stream().filter(t -> !t.acceso).collect(Collectors.toList());
        if (granted.isEmpty()) {
            List<Ticket> used = chosen.isEmpty() ? order.tickets : chosen;
            return duplicated(order, used.stream().filter(t -> t.acceso).collect(Collectors.toList()), "3|Acceso ya otorgado");
        }
        long now = System.currentTimeMillis();
        for (Ticket ticket : granted) {
            ticket.acceso = true;
            ticket.fechaAcceso = now;
        }
        if (rut != null) {
            usedRuts.computeIfAbsent(functionId, k -> new HashMap<>()).put(rut, granted);
        }
        return access(true, order, granted, null, 0);
    }

    private JsonObject duplicated(Order order, List<Ticket> used, String message) {
        long first = used.stream().mapToLong(t -> t.fechaAcceso).filter(d -> d > 0).min().orElse(0);
        return access(false, order, used, message, first);
    }

    private static JsonObject denied(String message) {
        return access(false, null, List.of(), message, 0);
    }

    private JsonObject protocol(Order order, long functionId, boolean byTicket) {
        JsonObject answer = new JsonObject();
        if (order == null || order.funcion != functionId) {
            answer.addProperty("Acceso", false);
            answer.addProperty("Error", true);
            answer.addProperty("ErrorMessage", order == null ? "La orden no existe" : "La orden es de otra función");
            return answer;
        }
        Ticket first = order.tickets.get(0);
        if (byTicket) {
            first = order.tickets.stream().filter(t -> !t.acceso).findFirst().orElse(first);
        }
        long accessDate = order.tickets.stream().mapToLong(t -> t.fechaAcceso).filter(d -> d > 0).min().orElse(0);
        Client c = order.cliente;
        answer.addProperty("Acceso", accessDate > 0);
        answer.addProperty("Error", false);
        answer.addProperty("FechaAcceso", date(accessDate));
        answer.addProperty("Orden", order.orden);
        answer.addProperty("OrderId", order.number);
        answer.addProperty("OrderType", order.tipo);
        answer.addProperty("TicketId", String.valueOf(first.id));
        answer.addProperty("TipoEntrada", first.zona);
        answer.addProperty("Puerta", first.puerta);
        answer.addProperty("PuestoFila", first.fila != null ? first.fila : "S/N");
        answer.addProperty("PuestoSilla", first.asiento != null ? first.asiento : "S/N");
        answer.addProperty("Puestos", order.tickets.stream()
            .map(t -> t.fila != null && t.asiento != null ? t.fila + t.asiento : "S/N").collect(Collectors.joining(", ")));
        answer.addProperty("SeccionNombre", first.zona);
        answer.addProperty("SeccionPuerta", first.puerta);
        answer.addProperty("Comprador", c != null ? c.nombre + " " + c.apellido : null);
        answer.addProperty("NumeroTarjeta", order.tarjeta);
        answer.addProperty("TipoPago", order.pago);
        answer.addProperty("Merchant", order.merchant);
        answer.addProperty("Referencia", order.referencia);
        answer.addProperty("Descripcion", order.descripcion);
        return answer;
    }

    /** Code 1: the RUT was already used for the function; code 2: allowed, the ticket comes next. */
    private JsonObject rutAccess(String rut, long functionId) {
        String key = rut(rut);
        List<Ticket> used = usedRuts.getOrDefault(functionId, Map.of()).get(key);
        if (used != null) {
            return duplicated(used.get(0).order, used, "1|El RUT ya tiene acceso");
        }
        return denied("2|RUT habilitado");
    }

    /** Grants one ticket to the RUT: the ticket may be given by its order's code or by its id. */
    private JsonObject rutTicketAccess(String code, String rut, long functionId) {
        String key = rut(rut);
        Order order = orders.get(code);
        if (order != null) {
            return grant(order, pending(order.tickets, 1), functionId, key);
        }
        Ticket ticket = code != null && code.matches("\\d+") ? tickets.get(Long.parseLong(code)) : null;
        return grant(ticket != null ? ticket.order : null, ticket != null ? List.of(ticket) : null, functionId, key);
    }

    // ---- JSON shapes ----

    private static JsonObject access(boolean granted, Order order, List<Ticket> list, String message, long lastAccess) {
        Client c = order != null ? order.cliente : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("acceso", granted);
        answer.addProperty("cantidadTickets", list.size());
        answer.addProperty("fila", list.stream().map(t -> t.fila != null ? t.fila : "S/N").collect(Collectors.joining(",")));
        answer.addProperty("silla", list.stream().map(t -> t.asiento != null ? t.asiento : "S/N").collect(Collectors.joining(",")));
        answer.addProperty("seccion", distinct(list, t -> t.zona, ""));
        answer.addProperty("puerta", distinct(list, t -> t.puerta, "n/a"));
        answer.addProperty("nombre", c != null ? c.nombre + " " + c.apellido : "");
        answer.addProperty("mensaje", message);
        answer.addProperty("ultimoAcceso", date(lastAccess));
        return answer;
    }

    private static String distinct(List<Ticket> list, java.util.function.Function<Ticket, String> field, String none) {
        Set<String> values = new LinkedHashSet<>();
        list.forEach(t -> {
            if (field.apply(t) != null) {
                values.add(field.apply(t));
            }
        });
        return values.isEmpty() ? none : String.join(", ", values);
    }

    private static JsonObject toJson(Order order, boolean valid, String message) {
        long firstAccess = order.tickets.stream().mapToLong(t -> t.fechaAcceso).filter(d -> d > 0).min().orElse(0);
        JsonArray list = new JsonArray();
        for (Ticket t : order.tickets) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ID", t.id);
            ticket.addProperty("acceso", t.acceso);
            ticket.addProperty("FechaAcceso", date(t.fechaAcceso));
            ticket.addProperty("Fila", t.fila);
            ticket.addProperty("Asiento", t.asiento);
            ticket.addProperty("Puerta", t.puerta);
            ticket.addProperty("Zona", t.zona);
            list.add(ticket);
        }
        Client c = order.cliente;
        JsonObject answer = new JsonObject();
        answer.addProperty("orden", order.orden);
        answer.add("cliente", c != null ? person(c.id, c.nombre, c.apellido, c.email, c.cedula, c.telefono) : null);
        answer.add("ticket", list);
        answer.addProperty("valido", valid);
        answer.addProperty("validarTickets", order.porTicket);
        answer.addProperty("mensaje", message);
        answer.addProperty("ultimoAcceso", date(firstAccess));
        answer.addProperty("puerta", distinct(order.tickets, t -> t.puerta, "n/a"));
        answer.addProperty("seccion", distinct(order.tickets, t -> t.zona, ""));
        return answer;
    }

    private static JsonObject person(long id, String name, String lastName, String email, String dni, String phone) {
        JsonObject person = new JsonObject();
        person.addProperty("ID", id);
        person.addProperty("Nombre", name);
        person.addProperty("Apellido", lastName);
        person.addProperty("CorreoElectronico", email);
        person.addProperty("Cedula", dni);
        person.addProperty("Telefono", phone);
        return person;
    }

    private static JsonObject toJson(Event event, long userId) {
        List<Function> all = event.funciones;
        JsonObject category = new JsonObject();
        category.addProperty("Nombre", event.categoria);
        category.addProperty("NombreIngles", event.categoriaIngles);
        JsonObject answer = new JsonObject();
        answer.addProperty("ID", event.id);
        answer.addProperty("Nombre", event.nombre);
        answer.add("Categoria", category);
        answer.addProperty("CategoriaID", 1);
        answer.addProperty("CategoriaNombre", event.categoria);
        answer.addProperty("Descripcion", event.descripcion);
        answer.addProperty("DescripcionIngles", event.descripcion);
        answer.addProperty("Subtitulo", event.subtitulo != null ? event.subtitulo : "");
        answer.addProperty("SubtituloIngles", event.subtitulo != null ? event.subtitulo : "");
        answer.addProperty("FechaPrimeraFuncion", date(all.stream().mapToLong(f -> f.date).min().orElse(0)));
        answer.addProperty("FechaUltimaFuncion", date(all.stream().mapToLong(f -> f.date).max().orElse(0)));
        answer.addProperty("LastModified", date(System.currentTimeMillis()));
        answer.addProperty("Gratuito", false);
        answer.addProperty("Rating", 0);
        answer.addProperty("Error", false);
        answer.addProperty("StatusID", 1);
        answer.addProperty("UsuarioID", userId);
        return answer;
    }

    private JsonObject toJson(Function function) {
        List<Ticket> sold = ticketsOf(function.id);
        int used = (int) sold.stream().filter(t -> t.acceso).count();
        int available = Math.max(0, function.capacidad - sold.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("ID", function.id);
        answer.addProperty("Fecha", date(function.date));
        answer.addProperty("EventoID", function.event.id);
        answer.addProperty("EventoNombre", function.event.nombre);
        answer.addProperty("RecintoNombre", function.recinto);
        answer.addProperty("CantidadTicketsAccesados", used);
        answer.addProperty("CantidadTicketsVendido", sold.size());
        answer.addProperty("CantidadDisponible", available);
        answer.addProperty("Agotado", available == 0);
        answer.addProperty("FechaInicioVentaDisponibilidad", date(function.date - 30L * 24 * 3600_000));
        answer.addProperty("FechaFinVentaDisponibilidad", date(function.date));
        answer.addProperty("LastModified", date(System.currentTimeMillis()));
        answer.addProperty("MatrizPuestos", sold.stream().anyMatch(t -> t.fila != null));
        return answer;
    }

    // ---- helpers ----

    private List<Ticket> ticketsOf(long functionId) {
        List<Ticket> list = new ArrayList<>();
        data.ordenes.stream().filter(o -> o.funcion == functionId).forEach(o -> list.addAll(o.tickets));
        return list;
    }

    /** The first count pending tickets (all of them for a count below 1). */
    private static List<Ticket> pending(List<Ticket> list, int count) {
        List<Ticket> pending = list.stream().filter(t -> !t.acceso).collect(Collectors.toList());
        return count < 1 || count >= pending.size() ? pending : pending.subList(0, count);
    }

    private User userByEmail(String email) {
        return data.usuarios.stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private static String rut(String rut) {
        if (rut == null || rut.isEmpty()) {
            throw new BadRequest("RUT", "RUT is required");
        }
        return rut.toUpperCase(Locale.ROOT).replaceAll("[-.,\\s]", "");
    }

    private static long number(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            throw new BadRequest(name, name + " is required");
        }
        return parse(name, value.trim());
    }

    private static long parse(String name, String value) {
        try {
            return Long.parseLong(value);
        }
        catch (NumberFormatException e) {
            throw new BadRequest(name, name + " must be a number");
        }
    }

    private static String date(long millis) {
        return millis > 0 ? "/Date(" + millis + ")/" : null;
    }

    private static JsonObject notAllowed() {
        return error("Method not allowed", null, null, 405);
    }

    private static JsonObject error(String detail, String field, String message, int status) {
        JsonObject error = error(detail, field, message);
        error.addProperty("status", status);
        return error;
    }

    private static JsonObject error(String detail, String field, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Detail", detail);
        JsonObject errors = new JsonObject();
        if (field != null) {
            JsonArray messages = new JsonArray();
            messages.add(message);
            errors.add(field, messages);
        }
        error.add("errors", errors);
        return error;
    }
}
