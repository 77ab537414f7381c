/*
 * setData stores the text; getBitmap calls encode, which turns it into symbol values framed by a
 * start code, a modulo-103 check value and the stop code, then into one string of bar and space
 * widths that getBitmap expands into modules, scales to the requested width and repeats on every
 * pixel row.
 */
package es.welreria.farmaciareig_ecomm.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Code 128 barcode: code set C for an even number of digits, code set B otherwise (ASCII 32-127;
 * other characters are skipped). Drawn black on white with a ten-module quiet zone on each side.
 */
public class Code128 {

    /**
     * Indexed by symbol value 0 to 106; each entry lists alternating bar and space widths in
     * modules, six digits per symbol and seven for the stop.
     */
    private static final String[] PATTERNS = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232", "2331112"};
    private static final int START_B = 104, START_C = 105, STOP = 106, QUIET = 10;

    /**
     * Never null, as setData maps null to empty; an empty value still encodes as start B, check
     * value 1 and stop.
     */
    private String data = "";

    public Code128(Context context) {
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    /** Bars as module widths, alternating bar and space, starting with a bar. */
    private String encode() {
        java.util.List<Integer> values = new java.util.ArrayList<>();
        // Set C packs two digits per symbol, so it needs at least two digits, an even count and
        // nothing else; e.g. "1234" gives values 105, 12, 34.
        if (data.length() > 0 && data.length() % 2 == 0 && data.matches("[0-9]+")) {
            values.add(START_C);
            for (int i = 0; i < data.length(); i += 2) {
                values.add(Integer.parseInt(data.substring(i, i + 2)));
            }
        } else {
            values.add(START_B);
            for (char c : data.toCharArray()) {
                if (c >= 32 && c <= 127) {
                    values.add(c - 32);
                }
            }
        }
        // Weighted check sum: the start value counts once and each later value is multiplied by
        // its position; e.g. 105, 12, 34 gives 105 + 12 + 68 = 185, and 185 % 103 = 82.
        int sum = values.get(0);
        for (int i = 1; i < values.size(); i++) {
            sum += i * values.get(i);
        }
        values.add(sum % 103);
        values.add(STOP);
        StringBuilder widths = new StringBuilder();
        for (int v : values) {
            widths.append(PATTERNS[v]);
        }
        return widths.toString();
    }

    public Bitmap getBitmap(int width, int height) {
        String widths = encode();
        // Sized for four modules per width digit plus both quiet zones, which covers the widest
        // digit in the table; pos then marks how many modules were filled.
        boolean[] modules = new boolean[widths.length() * 4 + 2 * QUIET];
        int pos = QUIET;
        for (int i = 0; i < widths.length(); i++) {
            int w = widths.charAt(i) - '0';
            for (int j = 0; j < w; j++) {
                modules[pos++] = (i % 2 == 0);
            }
        }
        int total = pos + QUIET;
        int[] row = new int[width];
        for (int x = 0; x < width; x++) {
            // Each pixel takes the module its position falls in; the long cast keeps x * total
            // from overflowing int, and x < width keeps the index below total.
            row[x] = modules[(int) ((long) x * total / width)] ? Color.BLACK : Color.WHITE;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(row, 0, pixels, y * width, width);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
