// Stand-in for the app's backend data (stubs/): tables of string rows, named as the app's provider
// paths, seeded from stubs/server/seed.json and changed by the app's uploads; every answer is built
// here per request. Tables and keys starting with "_" stay on the server (_emp/_db scope a row to one
// employee or db house, _of links a line to its order); "@today" and "@today-N" in a value become the server's
// date (yyyy-MM-dd) when the row is sent.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Store {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern TODAY = Pattern.compile("@today(-\\d+)?");
    private static final int[] COLOURS = {0xC62828, 0x2E7D32, 0x1565C0, 0xEF6C00, 0x6A1B9A, 0x00838F};
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, byte[]> apks = new LinkedHashMap<>();
    private final List<String> pushes = new ArrayList<>();

    static Store load(Path dir) throws IOException {
        Store s = new Store();
        JsonObject seed = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                    if (!f.getValue().isJsonNull()) row.put(f.getKey(), f.getValue().getAsString());
                s.rows(t.getKey()).add(row);
            }
        }
        Path apk = dir.resolve("apk");
        if (Files.isDirectory(apk)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(apk, "*.apk")) {
            for (Path p : ds) s.apks.put(p.getFileName().toString(), Files.readAllBytes(p));
        }
        return s;
    }

    /** The live rows of a table (uploads land here too). */
    public List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Uploaded images by file name. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** APKs on offer by file name (its version is read from the name, e.g. coke_1.2.9.apk). */
    public Map<String, byte[]> apks() {
        return apks;
    }

    /** Bodies of the push messages posted to /fcm/send. */
    public List<String> pushes() {
        return pushes;
    }

    String api(String a, StubServer.Req r) {
        if (a.startsWith("Sync/down/")) return down(a.substring(10), r);
        if (a.startsWith("Sync/up/")) return id(put(a.substring(8), r, "column_id", null, null));
        switch (a) {
            case "Upgrade/update": return update(r);
            case "Login/putLoginInfo": return id(put("TBLD_LOGIN_INFO", r, "column_id", null, null));
            case "Sku/skuMappingData": return down("tbld_sku_mapping_data", r);
            case "Sku/getDbMinimumOrder": return down("tbld_DB_minimum_order", r);
            case "CashDeposit/getDpoInVentory": return down("tbld_dpo_deposit", r);
            case "GrbOrder/getGrbInventoryData": return down("tbld_god_balance", r);
            case "LoginInfo/dbWiseStock": return down("TBL_CURRENT_STOCK", r);
            case "LoginInfo/dbSkuWiseStock": return skuStock(r);
            case "Sku/getDepotStockData": return depotStock(r);
            case "Corporate_Sales_order/getTransportermappingData": return transporters(r);
            case "Corporate_Sales_order/primarySalesOrder": return primaryOrder(r, false);
            case "Corporate_Sales_order/primarySalesOrderEdit": return primaryOrder(r, true);
            case "Corporate_Sales_order/corporateSalesOrder":
                return id(put("TBLT_SALES_ORDER", r, "so_id", "SalesOrderLine", "TBLT_SALES_ORDER_LINE"));
            case "Corporate_Sales_order/damageSalesOrder":
                return id(put("TBLT_DAMAGE_ORDER", r, "do_id", "SalesOrderLine", "TBLT_DAMAGE_ORDER_LINE"));
            case "CashDeposit/insertCashDepositData": return id(put("tbld_cash_deposit", r, "depo_id", null, null));
            case "Delivery_Information/goodRecieved":
                return id(put("TBLD_PURCHASE_ORDER", r, r.p("column_id") != null ? "column_id" : "po_id", null, null));
            case "GrbOrder/getGrbOrderData": return grbOrder(r);
            case "Delivery_Information/solesOrderDelivered": return delivered(r);
            case "Visicular/verifyoutlet": return verified(r);
            case "Image_up/upImage": return upImage(r);
            default: return null;
        }
    }

    String login(StubServer.Req r) {
        Map<String, String> u = find("_users", "username", r.p("username"));
        if (u == null || !u.get("password").equals(r.p("password")))
            return json(obj("status", u == null ? "no user " + r.p("username") : "wrong password"));
        Map<String, String> o = new LinkedHashMap<>(u);
        o.remove("username");
        o.remove("password");
        o.putIfAbsent("date", today()); // a "date" set on a _users row stands for a server whose clock differs
        return json(List.of(o));
    }

    String logout(StubServer.Req r) {
        put("logout", r, "emp_id", null, null);
        Map<String, String> u = find("_users", "dist_emp_id", r.p("emp_id"));
        return json(u == null ? "unknown emp_id " + r.p("emp_id") : u.get("emp_name") + " logged out at " + r.p("logout_time"));
    }

    /**
     * Posts to /fcm/send land here. The legacy FCM send endpoint checks the Authorization server
     * key, delivers the message and answers with a JSON object of multicast_id, success, failure
     * and results. This stub checks no key and delivers nothing. It only keeps the body and
     * answers with the number of bodies kept so far as a JSON string, e.g. "3" after the third
     * post.
     */
    String push(StubServer.Req r) {
        pushes.add(r.body);
        return json(String.valueOf(pushes.size()));
    }

    /** A table for the caller: its rows visible to emp_id/db_id, or {"status":..} when there are none. */
    String down(String table, StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        if (!table.startsWith("_")) for (Map<String, String> row : tables.getOrDefault(table, List.of()))
            if (same(row.get("_emp"), r.p("emp_id")) && same(row.get("_db"), r.p("db_id"))) out.add(send(row));
        return out.isEmpty() ? json(obj("status", "no data in " + table)) : json(obj(table, obj("data", out)));
    }

    /** The newest APK whose version is above current_apk_version, else "null". */
    String update(StubServer.Req r) {
        String best = null;
        for (String name : apks.keySet())
            if (newer(version(name), best == null ? r.p("current_apk_version") : version(best))) best = name;
        return json(obj("fileName", best == null ? "null" : best));
    }

    String skuStock(StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : rows("TBL_CURRENT_STOCK"))
            if (same(s.get("_db"), r.p("db_id")) && eq(s, "sku_id", r.p("sku_id"))) out.add(send(s));
        return json(out);
    }

    String depotStock(StubServer.Req r) {
        Map<String, String> s = depotRow(r.p("dpot_id"), r.p("sku_id"));
        return json(List.of(obj("column_id", s == null ? "0" : s.get("column_id"), "sku_id", r.p("sku_id"),
                "units_avaliable", s == null ? "0" : s.get("units_avaliable"))));
    }

    String transporters(StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : rows("_transporters")) if (eq(t, "db_id", r.p("db_id"))) out.add(send(t));
        return json(obj("TBLD_DB_DPO_TRANSPORTER_DATA", obj("data", out, "action", "1")));
    }

    /** The db house's primary orders; po_status 1 (new) is still editable ("0"), later ones are approved ("1"). */
    String purchaseOrders(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> o : rows("TBLT_SALES_ORDER_PRIMARY")) if (eq(o, "db_id", r.p("db_id")))
            out.add(obj("column_id", o.get("po_id"), "order_date", dated(o.get("order_date")), "total_quantity", o.get("total_quantity"),
                    "total_order", o.get("total_order"), "depot_id", o.get("depot_id"), "is_editable", editable(o)));
        return json(obj("TBLT_PURCHASE_ORDER_EDIT", obj("data", out)));
    }

    String purchaseOrderLines(StubServer.Req r) {
        Map<String, String> editable = new LinkedHashMap<>();
        for (Map<String, String> o : rows("TBLT_SALES_ORDER_PRIMARY")) if (eq(o, "db_id", r.p("db_id"))) editable.put(o.get("po_id"), editable(o));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : rows("TBLT_SALES_ORDER_LINE_PRIMARY")) {
            String po = l.get("_of");
            if (!editable.containsKey(po)) continue;
            Map<String, String> sku = find("tbl_sku", "sku_id", l.get("sku_id"));
            out.add(obj("column_id", l.getOrDefault("column_id", po + "-" + l.get("sku_id")), "po_id", po, "sku_id", l.get("sku_id"),
                    "sku_name", sku == null ? "" : sku.get("sku_name"), "order_qty", l.get("quantity_order"),
                    "order_amount", l.get("subtotal"), "is_editable", editable.get(po)));
        }
        return json(obj("TBLT_PURCHASE_ORDER_EDIT_LINE", obj("data", out)));
    }

    /**
     * New or edited primary order: the depot must hold the added units (else column_id "0"); they are taken from it.
     * An edit changes the order whose po_id is its so_id (totals and lines) and answers with the upload's po_id.
     */
    String primaryOrder(StubServer.Req r, boolean edit) {
        String po = edit ? r.p("so_id") : r.p("po_id"), depot = r.p("depot_id");
        Map<String, String> order = find("TBLT_SALES_ORDER_PRIMARY", "po_id", po);
        if (edit && order == null) return id("0");
        Map<String, Double> need = new LinkedHashMap<>();
        for (Map<String, String> l : lines(r.p("SalesOrderLine"))) need.merge(l.get("sku_id"), num(l.get("quantity_order")), Double::sum);
        for (Map<String, String> l : rows("TBLT_SALES_ORDER_LINE_PRIMARY"))
            if (po.equals(l.get("_of"))) need.merge(l.get("sku_id"), -num(l.get("quantity_order")), Double::sum);
        for (Map.Entry<String, Double> n : need.entrySet()) {
            Map<String, String> s = depotRow(depot, n.getKey());
            if (n.getValue() > (s == null ? 0 : num(s.get("units_avaliable")))) return id("0");
        }
        for (Map.Entry<String, Double> n : need.entrySet()) {
            Map<String, String> s = depotRow(depot, n.getKey());
            if (s != null) s.put("units_avaliable", fmt(num(s.get("units_avaliable")) - n.getValue()));
        }
        if (edit) {
            for (String k : new String[]{"total_order", "total_confirmed", "total_quantity"}) if (r.p(k) != null) order.put(k, r.p(k));
            setLines("TBLT_SALES_ORDER_LINE_PRIMARY", po, lines(r.p("SalesOrderLine")));
            return id(r.p("po_id"));
        }
        return id(put("TBLT_SALES_ORDER_PRIMARY", r, "po_id", "SalesOrderLine", "TBLT_SALES_ORDER_LINE_PRIMARY"));
    }

    /** A return (GRB) order: the first upload of a go_id takes its quantities off the GOD balance. */
    String grbOrder(StubServer.Req r) {
        boolean fresh = find("tbld_grb_order", "go_id", r.p("go_id")) == null;
        if (fresh) for (Map<String, String> l : lines(r.p("GrbOrderLine")))
            for (Map<String, String> b : rows("tbld_god_balance"))
                if (eq(b, "sku_id", l.get("sku_id")) && same(b.get("_db"), r.p("db_id")))
                    b.put("units_available", fmt(Math.max(0, num(b.get("units_available")) - num(l.get("order_qty")))));
        return id(put("tbld_grb_order", r, "go_id", "GrbOrderLine", "tbld_grb_order_line"));
    }

    /** A delivered order: status and totals are kept, and the first time its lines (pieces, sent as "ctn") leave the stock. */
    String delivered(StubServer.Req r) {
        String id = r.p("column_id");
        Map<String, String> o = find("TBLT_DELIVERY_ORDER", "column_id", id);
        List<Map<String, String>> lines = lines(r.p("SalesOrderLine"));
        if (o != null && !"5".equals(o.get("so_status"))) for (Map<String, String> l : lines) takeStock(o.get("_db"), l.get("sku_id"), num(l.get("ctn")));
        if (o != null) for (String k : new String[]{"so_status", "total_delivered", "delivery_date"}) if (r.p(k) != null) o.put(k, r.p(k));
        setLines("TBLD_DELIVERY_ORDER_COMPLETE", id, lines);
        return id(id);
    }

    String verified(StubServer.Req r) {
        String key = put("TBLT_VERIFY_OUTLET", r, "column_id", null, null);
        for (String t : new String[]{"route_outlet", "TBL_TODAYS_ROUTES"})
            for (Map<String, String> o : rows(t)) if (eq(o, "outlet_code", r.p("outlet_code"))) {
                o.put("is_location_verified", "1");
                o.replace("loc_verified_date", today());
            }
        return id(key);
    }

    String upImage(StubServer.Req r) {
        String name = null;
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) files.put(name = f.getKey(), f.getValue());
        return json(obj("image_name", name));
    }

    /** An uploaded image, or a plain one-colour PNG for a brand's image path. */
    byte[] image(String path) throws IOException {
        byte[] f = files.get(path.substring(path.lastIndexOf('/') + 1));
        if (f != null) return f;
        return find("tbld_Brand", "image", path) == null ? null : png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]);
    }

    /** Stores the request's params as one row (replacing the row with the same key) and its JSON lines; gives the key. */
    private String put(String table, StubServer.Req r, String keyCol, String lineParam, String lineTable) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String[] kv : r.params) if (!kv[0].equals(lineParam)) row.putIfAbsent(kv[0], kv[1]);
        String key = row.get(keyCol);
        if (key == null) return null;
        row.putIfAbsent("column_id", key);
        Map<String, String> old = find(table, keyCol, key);
        if (old != null) old.putAll(row);
        else rows(table).add(row);
        if (lineTable != null) setLines(lineTable, key, lines(r.p(lineParam)));
        return key;
    }

    private void setLines(String table, String key, List<Map<String, String>> lines) {
        rows(table).removeIf(l -> key.equals(l.get("_of")));
        for (Map<String, String> l : lines) l.put("_of", key);
        rows(table).addAll(lines);
    }

    private void takeStock(String db, String sku, double pieces) {
        long size = 1;
        for (Map<String, String> m : rows("tbl_sku_mou"))
            if (eq(m, "sku_id", sku) && num(m.get("mou_id")) > 1) size = Math.max(size, (long) num(m.get("qty")));
        for (Map<String, String> s : rows("TBL_CURRENT_STOCK")) if (eq(s, "sku_id", sku) && (db == null || same(s.get("_db"), db))) {
            long left = Math.max(0, Math.round(num(s.get("ctn")) * size + num(s.get("pcs")) - pieces));
            s.put("ctn", String.valueOf(left / size));
            s.put("pcs", String.valueOf(left % size));
            return;
        }
    }

    private Map<String, String> depotRow(String depot, String sku) {
        for (Map<String, String> s : rows("tbld_dpo_deposit")) if (eq(s, "id", depot) && eq(s, "sku_id", sku)) return s;
        return null;
    }

    private Map<String, String> find(String table, String col, String value) {
        for (Map<String, String> row : rows(table)) if (eq(row, col, value)) return row;
        return null;
    }

    private static List<Map<String, String>> lines(String json) {
        List<Map<String, String>> out = new ArrayList<>();
        if (json == null || !json.trim().startsWith("[")) return out;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            Map<String, String> l = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (!f.getValue().isJsonNull()) l.put(f.getKey(), f.getValue().getAsString());
            out.add(l);
        }
        return out;
    }

    private static Map<String, String> send(Map<String, String> row) {
        Map<String, String> out = new LinkedHashMap<>();
        row.forEach((k, v) -> {
            if (!k.startsWith("_")) out.put(k, dated(v));
        });
        return out;
    }

    private static String editable(Map<String, String> order) {
        return "1".equals(order.get("po_status")) ? "0" : "1";
    }

    private static String dated(String v) {
        return v == null ? null : TODAY.matcher(v).replaceAll(m ->
                LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String version(String apk) {
        Matcher m = Pattern.compile("(\\d+(?:\\.\\d+)*)\\.apk$").matcher(apk);
        return m.find() ? m.group(1) : "0";
    }

    /** Version a above b, part by part; a b that is no version (e.g. "null") counts as 0. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? (long) num(x[i]) : 0, q = i < y.length ? (long) num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static boolean eq(Map<String, String> row, String col, String value) {
        return value != null && value.equals(row.get(col));
    }

    private static boolean same(String scope, String asked) {
        return scope == null || scope.equals(asked);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String id(String key) {
        return json(obj("column_id", key));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object o) {
        return GSON.toJson(o);
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int w = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream s = new DataOutputStream(out);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        s.writeInt(data.length);
        s.write(t);
        s.write(data);
        s.writeInt((int) crc.getValue());
    }
}
