/*
 * Part of the stand-in for the broker's native terminal library (libGW_Terminal): the chart formulas
 * (indicator names and parameters with default/min/max from the app's formular.db, the user's saved
 * values in its copy under the app's root directory) and the indicator lines computed from K-line bars
 * for the main-chart (MA, BOLL, BBI, MIKE, PBX) and sub-chart (MACD, KDJ, KD, RSI, ATR, BIAS, CCI, ARBR,
 * W&R, LW&R, DKBY, QHLSR) indicators the chart settings offer.
 */
package gw.com.jni.library.terminal.sim;

import android.content.res.AssetManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Indicators {

    static final int LINE = 0;
    static final int STICK = 6;

    /**
     * name -> {paramName, default, min, max} rows, from the app's formular.db asset (a JSON object
     * {"MA": [["N1", 5, 1, 300], ...], ...}); the copy the app puts in its root directory holds the
     * user's values in the same form.
     */
    private final Map<String, Object[][]> formulas = new LinkedHashMap<>();
    private final HashMap<String, double[]> saved = new HashMap<>();
    private AssetManager assets;
    private File store;
    private boolean loaded;

    synchronized void init(String rootPath, AssetManager assets) {
        this.assets = assets;
        this.store = rootPath == null ? null : new File(rootPath, "formular.db");
        loaded = false;
    }

    private static Map<String, Object[][]> parse(String text) throws JSONException {
        Map<String, Object[][]> out = new LinkedHashMap<>();
        JSONObject o = new JSONObject(text);
        Iterator<String> names = o.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray rows = o.getJSONArray(name);
            Object[][] params = new Object[rows.length()][];
            for (int i = 0; i < rows.length(); i++) {
                JSONArray r = rows.getJSONArray(i);
                params[i] = new Object[]{r.getString(0), r.getDouble(1), r.getDouble(2), r.getDouble(3)};
            }
            out.put(name, params);
        }
        return out;
    }

    /** Reads the definitions (asset) and the user's values (root copy) once. */
    private void load() {
        if (loaded) return;
        loaded = true;
        formulas.clear();
        saved.clear();
        try {
            if (assets != null) {
                try (InputStream in = assets.open("formular.db")) {
                    formulas.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                } catch (IOException ignored) {
                    // no asset: the root copy below is all there is
                }
            }
            if (store != null && store.length() > 0) {
                Map<String, Object[][]> user = parse(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
                for (Map.Entry<String, Object[][]> e : user.entrySet()) {
                    if (!formulas.containsKey(e.getKey())) formulas.put(e.getKey(), e.getValue());
                    double[] v = new double[e.getValue().length];
                    for (int i = 0; i < v.length; i++) v[i] = (Double) e.getValue()[i][1];
                    saved.put(e.getKey(), v);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** Writes every formula with the user's values to the root copy. */
    private void write() {
        if (store == null) return;
        try {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, Object[][]> e : formulas.entrySet()) {
                double[] v = saved.get(e.getKey());
                JSONArray rows = new JSONArray();
                for (int i = 0; i < e.getValue().length; i++) {
                    Object[] r = e.getValue()[i];
                    rows.put(new JSONArray().put(r[0]).put(v == null ? (Double) r[1] : v[i]).put(r[2]).put(r[3]));
                }
                o.put(e.getKey(), rows);
            }
            Files.write(store.toPath(), o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    synchronized boolean has(String name) {
        load();
        return name != null && formulas.containsKey(name);
    }

    private synchronized Object[][] rows(String name) {
        load();
        return formulas.get(name);
    }

    synchronized double[] params(String name) {
        load();
        double[] v = saved.get(name);
        if (v == null) {
            Object[][] rows = formulas.get(name);
            if (rows == null) return null;
            v = new double[rows.length];
            for (int i = 0; i < rows.length; i++) v[i] = (Double) rows[i][1];
        }
        return v.clone();
    }

    synchronized void save(String name, double[] values) {
        load();
        if (formulas.containsKey(name)) {
            saved.put(name, values.clone());
            write();
        }
    }

    synchronized void resetToDefault(String name) {
        load();
        if (saved.remove(name) != null) write();
    }

    /** Fills a GTTFormularContent {mName, mParamNum, mParamList of GTTFormularParam}. */
    void fillFormular(String name, Object out) {
        Object[][] rows = rows(name);
        if (rows == null || out == null) return;
        double[] values = params(name);
        Jni.set(out, "mName", name);
        Jni.set(out, "mParamNum", rows.length);
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) Jni.get(out, "mParamList");
        if (list == null) {
            list = new ArrayList<>();
            Jni.set(out, "mParamList", list);
        }
        list.clear();
        for (int i = 0; i < rows.length; i++) {
            Object param = Jni.newObject("GTTFormularParam");
            Jni.set(param, "mName", rows[i][0]);
            Jni.set(param, "mDefaultVal", values[i]);
            Jni.set(param, "mMin", rows[i][2]);
            Jni.set(param, "mMax", rows[i][3]);
            list.add(param);
        }
    }

    /** Reads a GTTFormularContent's values back and saves them under its name. */
    void saveFormular(Object content) {
        String name = Jni.getString(content, "mName");
        Object[][] rows = name == null ? null : rows(name);
        if (rows == null) return;
        double[] values = params(name);
        List<?> list = (List<?>) Jni.get(content, "mParamList");
        if (list != null) {
            for (Object param : list) {
                String pn = Jni.getString(param, "mName");
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i][0].equals(pn)) {
                        Object v = Jni.get(param, "mDefaultVal");
                        if (v instanceof Number) values[i] = ((Number) v).doubleValue();
                    }
                }
            }
        }
        save(name, values);
    }

    /**
     * Fills a GTTIndicatorsModel with the lines of {@code name} over {@code bars}, keeping the last
     * {@code count} bars' values (leading bars without a value are left out).
     */
    void fillIndicator(String name, List<PriceHistory.Bar> bars, int count, Object model) {
        if (model == null || !has(name)) return;
        LinkedHashMap<String, double[]> lines = new LinkedHashMap<>();
        HashMap<String, Integer> types = new HashMap<>();
        compute(name, params(name), bars, lines, types);
        int n = bars.size();
        int from = Math.max(0, n - count);
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        @SuppressWarnings("unchecked")
        List<Object> lineList = (List<Object>) Jni.get(model, "mLineList");
        lineList.clear();
        for (Map.Entry<String, double[]> e : lines.entrySet()) {
            double[] v = e.getValue();
            int begin = from;
            while (begin < n && Double.isNaN(v[begin])) begin++;
            Object data = Jni.newObject("GTTLineDataModel");
            @SuppressWarnings("unchecked")
            List<Double> points = (List<Double>) Jni.get(data, "mLines");
            for (int i = begin; i < n; i++) {
                double x = Double.isNaN(v[i]) ? v[i - 1] : v[i];
                v[i] = x;
                points.add(x);
                min = Math.min(min, x);
                max = Math.max(max, x);
            }
            Integer type = types.get(e.getKey());
            Jni.set(data, "mBeginIdx", begin - from);
            Jni.set(data, "mEndIdx", n - from - 1);
            Jni.set(data, "mType", type == null ? LINE : type);
            Object line = Jni.newObject("GTTLineModel");
            Jni.set(line, "mName", e.getKey());
            Jni.set(line, "mType", type == null ? LINE : type);
            Jni.set(line, "mLineThick", 1);
            Jni.set(line, "mNumOfLines", 1);
            Jni.set(line, "mLineData", data);
            lineList.add(line);
        }
        Jni.set(model, "mName", name);
        Jni.set(model, "mNumOfLines", lineList.size());
        boolean valid = min <= max;
        Jni.set(model, "mMinMaxValid", valid ? 1 : 0);
        Jni.set(model, "mMin", valid ? min : 0d);
        Jni.set(model, "mMax", valid ? max : 0d);
    }

    // ---- computation -------------------------------------------------------------------------

    static void compute(String name, double[] p, List<PriceHistory.Bar> bars,
                        Map<String, double[]> out, Map<String, Integer> types) {
        int n = bars.size();
        double[] o = new double[n], h = new double[n], l = new double[n], c = new double[n];
        for (int i = 0; i < n; i++) {
            PriceHistory.Bar b = bars.get(i);
            o[i] = b.open;
            h[i] = b.high;
            l[i] = b.low;
            c[i] = b.close;
        }
        switch (name) {
            case "MA":
                for (int i = 0; i < p.length; i++) out.put("MA" + (int) p[i], ma(c, (int) p[i]));
                break;
            case "BOLL": {
                double[] mid = ma(c, (int) p[0]), sd = std(c, (int) p[0]);
                double[] up = new double[n], dn = new double[n];
                for (int i = 0; i < n; i++) {
                    up[i] = mid[i] + p[1] * sd[i];
                    dn[i] = mid[i] - p[1] * sd[i];
                }
                out.put("MID", mid);
                out.put("UPPER", up);
                out.put("LOWER", dn);
                break;
            }
            case "BBI": {
                double[] bbi = new double[n];
                for (int k = 0; k < 4; k++) {
                    double[] m = ma(c, (int) p[k]);
                    for (int i = 0; i < n; i++) bbi[i] += m[i] / 4;
                }
                out.put("BBI", bbi);
                break;
            }
            case "MIKE": {
                int N = (int) p[0];
                double[] hh = hhv(h, N), ll = llv(l, N);
                String[] names = {"WR", "MR", "SR", "WS", "MS", "SS"};
                double[][] v = new double[6][n];
                for (int i = 0; i < n; i++) {
                    double typ = (h[i] + l[i] + c[i]) / 3;
                    v[0][i] = typ + (typ - ll[i]);
                    v[1][i] = typ + (hh[i] - ll[i]);
                    v[2][i] = 2 * hh[i] - ll[i];
                    v[3][i] = typ - (hh[i] - typ);
                    v[4][i] = typ - (hh[i] - ll[i]);
                    v[5][i] = 2 * ll[i] - hh[i];
                }
                for (int k = 0; k < 6; k++) out.put(names[k], v[k]);
                break;
            }
            case "PBX":
                for (int k = 0; k < p.length; k++) {
                    int N = (int) p[k];
                    double[] e = ema(c, N), m2 = ma(c, 2 * N), m4 = ma(c, 4 * N), v = new double[n];
                    for (int i = 0; i < n; i++) v[i] = (e[i] + m2[i] + m4[i]) / 3;
                    out.put("PBX" + (k + 1), v);
                }
                break;
            case "MACD": {
                double[] s = ema(c, (int) p[0]), lg = ema(c, (int) p[1]), dif = new double[n];
                for (int i = 0; i < n; i++) dif[i] = s[i] - lg[i];
                double[] dea = ema(dif, (int) p[2]), macd = new double[n];
                for (int i = 0; i < n; i++) macd[i] = 2 * (dif[i] - dea[i]);
                out.put("DIF", dif);
                out.put("DEA", dea);
                out.put("MACD", macd);
                types.put("MACD", STICK);
                break;
            }
            case "KDJ":
            case "KD": {
                double[] rsv = rsv(h, l, c, (int) p[0]);
                double[] k = sma(rsv, (int) p[1], 1), d = sma(k, (int) p[2], 1);
                out.put("K", k);
                out.put("D", d);
                if (name.equals("KDJ")) {
                    double[] j = new double[n];
                    for (int i = 0; i < n; i++) j[i] = 3 * k[i] - 2 * d[i];
                    out.put("J", j);
                }
                break;
            }
            case "RSI":
                for (int k = 0; k < p.length; k++) {
                    int N = (int) p[k];
                    double[] up = new double[n], abs = new double[n];
                    up[0] = abs[0] = Double.NaN;
                    for (int i = 1; i < n; i++) {
                        up[i] = Math.max(c[i] - c[i - 1], 0);
                        abs[i] = Math.abs(c[i] - c[i - 1]);
                    }
                    double[] a = sma(up, N, 1), b = sma(abs, N, 1), v = new double[n];
                    for (int i = 0; i < n; i++) v[i] = b[i] == 0 ? 50 : a[i] / b[i] * 100;
                    out.put("RSI" + (k + 1), v);
                }
                break;
            case "ATR": {
                double[] tr = new double[n];
                tr[0] = h[0] - l[0];
                for (int i = 1; i < n; i++) {
                    tr[i] = Math.max(h[i] - l[i], Math.max(Math.abs(h[i] - c[i - 1]), Math.abs(l[i] - c[i - 1])));
                }
                out.put("TR", tr);
                out.put("ATR", ma(tr, (int) p[0]));
                break;
            }
            case "BIAS":
                for (int k = 0; k < p.length; k++) {
                    double[] m = ma(c, (int) p[k]), v = new double[n];
                    for (int i = 0; i < n; i++) v[i] = (c[i] - m[i]) / m[i] * 100;
                    out.put("BIAS" + (k + 1), v);
                }
                break;
            case "CCI": {
                int N = (int) p[0];
                double[] typ = new double[n];
                for (int i = 0; i < n; i++) typ[i] = (h[i] + l[i] + c[i]) / 3;
                double[] m = ma(typ, N), v = new double[n];
                for (int i = 0; i < n; i++) {
                    if (i < N - 1) {
                        v[i] = Double.NaN;
                        continue;
                    }
                    double dev = 0;
                    for (int j = i - N + 1; j <= i; j++) dev += Math.abs(typ[j] - m[i]);
                    dev /= N;
                    v[i] = dev == 0 ? 0 : (typ[i] - m[i]) / (0.015 * dev);
                }
                out.put("CCI", v);
                break;
            }
            case "ARBR": {
                int N = (int) p[0];
                double[] ho = new double[n], ol = new double[n], hc = new double[n], cl = new double[n];
                for (int i = 0; i < n; i++) {
                    ho[i] = h[i] - o[i];
                    ol[i] = o[i] - l[i];
                    double lc = i == 0 ? o[0] : c[i - 1];
                    hc[i] = Math.max(0, h[i] - lc);
                    cl[i] = Math.max(0, lc - l[i]);
                }
                out.put("AR", ratio(sum(ho, N), sum(ol, N)));
                out.put("BR", ratio(sum(hc, N), sum(cl, N)));
                break;
            }
            case "W&R":
                out.put("WR1", wr(h, l, c, (int) p[0]));
                out.put("WR2", wr(h, l, c, (int) p[1]));
                break;
            case "LW&R": {
                double[] w = wr(h, l, c, (int) p[0]);
                double[] l1 = sma(w, (int) p[1], 1);
                out.put("LWR1", l1);
                out.put("LWR2", sma(l1, (int) p[2], 1));
                break;
            }
            case "DKBY": {
                double[] buy = sma(rsv(h, l, c, (int) p[0]), (int) p[1], (int) p[2]);
                out.put("BUY", buy);
                out.put("SELL", sma(buy, (int) p[1], (int) p[2]));
                break;
            }
            case "QHLSR":
                for (int k = 0; k < p.length; k++) {
                    double[] cl = new double[n], hl = new double[n];
                    for (int i = 0; i < n; i++) {
                        cl[i] = c[i] - l[i];
                        hl[i] = h[i] - l[i];
                    }
                    double[] v = ratio(sum(cl, (int) p[k]), sum(hl, (int) p[k]));
                    for (int i = 0; i < n; i++) v[i] /= 100;
                    out.put("QHL" + (int) p[k], v);
                }
                break;
            default:
                break;
        }
    }

    static double[] ma(double[] x, int n) {
        double[] r = new double[x.length];
        double s = 0;
        int valid = 0;
        for (int i = 0; i < x.length; i++) {
            if (Double.isNaN(x[i])) {
                r[i] = Double.NaN;
                s = 0;
                valid = 0;
                continue;
            }
            s += x[i];
            valid++;
            if (valid > n) s -= x[i - n];
            r[i] = valid >= n ? s / n : Double.NaN;
        }
        return r;
    }

    static double[] ema(double[] x, int n) {
        double[] r = new double[x.length];
        double prev = Double.NaN;
        for (int i = 0; i < x.length; i++) {
            if (Double.isNaN(x[i])) {
                r[i] = Double.NaN;
                continue;
            }
            prev = Double.isNaN(prev) ? x[i] : (2 * x[i] + (n - 1) * prev) / (n + 1);
            r[i] = prev;
        }
        return r;
    }

    /** SMA(X,N,M): Y = (M*X + (N-M)*Y') / N. */
    static double[] sma(double[] x, int n, int m) {
        double[] r = new double[x.length];
        double prev = Double.NaN;
        for (int i = 0; i < x.length; i++) {
            if (Double.isNaN(x[i])) {
                r[i] = Double.NaN;
                continue;
            }
            prev = Double.isNaN(prev) ? x[i] : (m * x[i] + (n - m) * prev) / n;
            r[i] = prev;
        }
        return r;
    }

    static double[] std(double[] x, int n) {
        double[] m = ma(x, n), r = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            if (Double.isNaN(m[i])) {
                r[i] = Double.NaN;
                continue;
            }
            double s = 0;
            for (int j = i - n + 1; j <= i; j++) s += (x[j] - m[i]) * (x[j] - m[i]);
            r[i] = Math.sqrt(s / n);
        }
        return r;
    }

    static double[] hhv(double[] x, int n) {
        double[] r = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            double v = -Double.MAX_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) v = Math.max(v, x[j]);
            r[i] = v;
        }
        return r;
    }

    static double[] llv(double[] x, int n) {
        double[] r = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            double v = Double.MAX_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) v = Math.min(v, x[j]);
            r[i] = v;
        }
        return r;
    }

    static double[] sum(double[] x, int n) {
        double[] r = new double[x.length];
        double s = 0;
        for (int i = 0; i < x.length; i++) {
            s += x[i];
            if (i >= n) s -= x[i - n];
            r[i] = i >= n - 1 ? s : Double.NaN;
        }
        return r;
    }

    static double[] ratio(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = Double.isNaN(a[i]) || Double.isNaN(b[i]) ? Double.NaN : b[i] == 0 ? 100 : a[i] / b[i] * 100;
        }
        return r;
    }

    static double[] rsv(double[] h, double[] l, double[] c, int n) {
        double[] hh = hhv(h, n), ll = llv(l, n), r = new double[c.length];
        for (int i = 0; i < c.length; i++) r[i] = hh[i] == ll[i] ? 50 : (c[i] - ll[i]) / (hh[i] - ll[i]) * 100;
        return r;
    }

    static double[] wr(double[] h, double[] l, double[] c, int n) {
        double[] hh = hhv(h, n), ll = llv(l, n), r = new double[c.length];
        for (int i = 0; i < c.length; i++) r[i] = hh[i] == ll[i] ? 50 : (hh[i] - c[i]) / (hh[i] - ll[i]) * 100;
        return r;
    }
}
