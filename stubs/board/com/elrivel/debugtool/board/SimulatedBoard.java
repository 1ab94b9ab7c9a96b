/*
 * Stand-in for the lift controller board (simulated, not the real board). Plain Java: it keeps
 * the board's registers and state and answers every command the app sends, whichever transport
 * (RFCOMM socket or GATT, in 20-byte chunks) brings it.
 *
 * What arrives is told apart by its first byte:
 *   STX 0x02    a command frame, STX text ETX; the reply is STX text ETX
 *   hex digit   an mc2 bootloader frame, up to its 0x03 (BoardBootloader)
 *   no bytes    a btm command (its bytes are blank in this copy): answered 0x79
 *   other       a btm address or data write (BoardBootloader)
 *
 * Reply texts (hh = 2 hex digits, hhhh = 4, hhhhhhhh = 8; upper case):
 *   ""  and  "nn" (2 decimal digits)  fault record nn, "" being the latest one (record 00):
 *       nn + no(hh, 1-based) + fault group(hhhh) + group(hh) + sub-code(hh) + floor display
 *       codes(hhhh) + yyMMddHHmmss; an empty slot is answered nn alone
 *   A0        A0 + floor codes(hhhh) + B1 B2 B3 B4(hh each) + speed(5 decimal) + B6(hh)
 *   A2hh      A2 + type(hhhh, the unit key) + software(hhhh) + E-ID length(hh) + E-ID
 *   A4        A4 + 26 hex digits: 104 I/O bits, box i = bit (i mod 8) of byte (i div 8)
 *   A5hhhh    A5hhhh + value(hhhh)                    F5hhhh+hhhh   -> F5F
 *   A6hh      A6 + hh + position(hhhhhhhh, mm): 00-3F floors, 40-49 shaft switches
 *   A7        A7 + run count(hhhhhhhh) + run time in minutes(hhhhhhhh)
 *   A8        A8 + speed(4 decimal, mm/s)
 *   AB        AB + software version text
 *   AChh      AC + hh + start(hhhh) + end(hhhh), each time the number HHMM   FChh+hhhh+hhhh -> FCF
 *   AE0, AE1  AE0 + yyMMdd + yyMMdd;  AE1 + 0|1       FE0+yyMMddyyMMdd, FE1+0|1 -> FEF
 *   AI        AI + 13 fields of 4 decimal digits (drive values)
 *   AJ        AJ + load(4 decimal, 0.1 %) + AD(hhhh) + empty AD(hhhh) + full AD(hhhh)
 *   AKthh     AKt + hh + value(hh, 0..40 = -20..20)   FKthh+hh       -> FKF
 *   ALhh      AL + hh + display codes(hhhh)           FVhh+hh+hh     -> FVF
 *   AN        AN + original, adjust, current encoder position(hhhhhhhh each)
 *   AQ0hh, AQ2hh  AQg + hh + function(hh) + status(0 open, 1 close)   FQghh+hh+0|1 -> FQF
 *   AQ3hh     AQ3 + hh + function(hh)                 FQ3hh+hh       -> FQF
 *   AT        AT + yyMMddHHmmss (board clock)         FT+yyMMddHHmmss -> FTF
 *   AUhh      AU + hh + display codes(hhhh)           FUhh+hh+hh     -> FUF
 *   AV        AV + run state(hhhh, 1 = fault) + test state(hhhh, 4) + displacement(hhhh, 12 = 1.2 mm) + current(hhhh, 200 while running)
 *   AZn       AZn + UCMP status(hh, 0..9)             FZn (0 exit, 1 up, 2 down, 3 lock cut) -> FZF
 *   FXhh car call -> FXF;  FR reset -> FRF;  FS shaft learning -> FSF
 * A refused write is answered with its two letters and "E". A read with bad arguments or an
 * unknown command is echoed with no data, so its caller's field split fails.
 * While the lift runs, everything except A0 A2 A4 A6 A7 A8 AB AI AJ AN AT AV AZ, the fault
 * records and the car call FX is answered "CT".
 */
package com.elrivel.debugtool.board;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SimulatedBoard {

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;
    private static final int MAX_FLOORS = 64;
    private static final int MAX_FAULTS = 20;
    private static final int MAX_INBOX = 4096;
    private static final int RATED_SPEED = 1000;
    private static final String SOFTWARE = "0107";
    private static final String VERSION = "V1.07.240506";
    private static final Set<String> WHILE_RUNNING = new HashSet<>(Arrays.asList(
            "A0", "A2", "A4", "A6", "A7", "A8", "AB", "AI", "AJ", "AN", "AT", "AV", "AZ", "FX"));
    private static final String[] STATUS_TEXTS = {"OS", "IN", "ER", "FR", "FD", "FM", "AR", "EQ",
            "EP", "PK", "ID", "VP", "TL", "SL", "FL", "OL"};
    private static final int[] SWITCHES = {300, 10, 1200, 2400, 0, 0, 1200, 2400, 0, 0};

    private static SimulatedBoard instance;

    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    private final BoardBootloader bootloader = new BoardBootloader();

    private final Map<Integer, Integer> params = new HashMap<>();
    private final int[][] labels = new int[MAX_FLOORS][2];
    private final int[][] blockingHours = new int[MAX_FLOORS][2];
    private final int[][] fineTuning = new int[2][MAX_FLOORS];
    private final int[] positions = new int[MAX_FLOORS];
    /**
     * Port groups by the digit after AQ/FQ: 0 inputs X, 2 hall inputs HX, 3 hall outputs HY.
     */
    private static final String PORT_GROUPS = "023";
    private final int[][] portFunctions = new int[PORT_GROUPS.length()][MAX_FLOORS];
    private final char[][] portStates = new char[PORT_GROUPS.length()][MAX_FLOORS];
    private final int[][] statusCodes = new int[STATUS_TEXTS.length][2];
    private final List<Fault> faults = new ArrayList<>();
    private final BitSet inputs = new BitSet(104);
    private String validFrom = "240101";
    private String validTo = "291231";
    private boolean validityOn;
    private long clockOffset;
    private boolean running;
    private boolean inspection;
    private boolean faultActive;
    private boolean learned;
    private boolean justLearned;
    private int floor = 2;
    private int pendingCall = -1;
    private int runCount = 1234;
    private int runMinutes = 5678;
    private long runStart;
    private int ucmpTest;
    private int ucmpStatus;
    private int load = 250;
    private int brakeTestState = 4;
    private int brakeGap = 12;

    private static final class Fault {
        final int group;
        final int sub;
        final int floor;
        final String time;

        Fault(int group, int sub, int floor, String time) {
            this.group = group;
            this.sub = sub;
            this.floor = floor;
            this.time = time;
        }
    }

    public static synchronized SimulatedBoard get() {
        if (instance == null) {
            instance = new SimulatedBoard();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = new SimulatedBoard();
    }

    private SimulatedBoard() {
        params.put(10, 4);
        params.put(11, 2);
        params.put(56, 50);
        params.put(57, 50);
        params.put(86, 1);
        for (int i = 0; i < MAX_FLOORS; i++) {
            labels[i] = new int[]{labelCode(i + 1), 0x00};
            fineTuning[0][i] = 20;
            fineTuning[1][i] = 20;
        }
        for (int g = 0; g < PORT_GROUPS.length(); g++) {
            Arrays.fill(portFunctions[g], 99);
            Arrays.fill(portStates[g], '0');
        }
        portFunctions[0][21] = 3;
        portFunctions[0][22] = 4;
        portFunctions[0][23] = 5;
        portFunctions[1][2] = 1;
        portFunctions[1][3] = 2;
        portFunctions[2][0] = 0;
        portFunctions[2][1] = 1;
        for (int i = 0; i < STATUS_TEXTS.length; i++) {
            statusCodes[i] = new int[]{charCode(STATUS_TEXTS[i].charAt(0)), charCode(STATUS_TEXTS[i].charAt(1))};
        }
        inputs.set(0, 3);
        inputs.set(32, 34);
        faults.add(new Fault(2, 1, 1, "240318091502"));
        faults.add(new Fault(32, 1, 0, "240211173044"));
        faults.add(new Fault(8, 1, 3, "240105062811"));
        learn();
        justLearned = false;
    }

    /**
     * Display code of a floor label: " 1".." 9" are 0x62..0x72, "10".."50" are 0x08..0x58.
     */
    private static int labelCode(int n) {
        return n < 10 ? 0x60 + 2 * n : n <= 50 ? 0x08 + 2 * (n - 10) : 0x06;
    }

    private static int charCode(char c) {
        return 0x60 + 2 * (c - '0');
    }

    // ---- transport ------------------------------------------------------------------------

    /**
     * Bytes arriving from the app: a whole write, or one 20-byte BLE chunk of it (buffer until a frame is complete).
     * Returns the bytes the board sends back, or null when it has nothing to send (yet).
     */
    public synchronized byte[] receive(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            // An empty write carries no bytes, so a pending btm data write stays pending.
            return new byte[]{BoardBootloader.ACK};
        }
        inbox.write(data, 0, data.length);
        byte[] buf = inbox.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < buf.length) {
            int used;
            if (bootloader.expectsBtmData()) {
                used = bootloader.btm(buf, pos, out);
            } else if (buf[pos] == STX || isHexDigit(buf[pos])) {
                used = frame(buf, pos, out);
            } else {
                used = bootloader.btm(buf, pos, out);
            }
            if (used == 0) {
                break;
            }
            pos += used;
        }
        inbox.reset();
        if (buf.length - pos < MAX_INBOX) {
            inbox.write(buf, pos, buf.length - pos);
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    private static boolean isHexDigit(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'A' && b <= 'F') || (b >= 'a' && b <= 'f');
    }

    /**
     * A frame from buf[pos] up to its ETX: a command frame when it starts with STX, an mc2 frame
     * otherwise. A later STX starts a new command frame (what came before it is dropped).
     * Returns the bytes used, 0 while incomplete.
     */
    private int frame(byte[] buf, int pos, ByteArrayOutputStream out) {
        int end = pos + 1;
        while (end < buf.length && buf[end] != ETX) {
            if (buf[end] == STX) {
                return end - pos;
            }
            end++;
        }
        if (end == buf.length) {
            return 0;
        }
        String text = new String(buf, pos + 1, end - pos - 1, StandardCharsets.ISO_8859_1);
        String reply = buf[pos] == STX
                ? (char) STX + answer(text) + (char) ETX
                : bootloader.mc2((char) buf[pos] + text);
        if (reply != null) {
            byte[] bytes = reply.getBytes(StandardCharsets.ISO_8859_1);
            out.write(bytes, 0, bytes.length);
        }
        return end - pos + 1;
    }

    // ---- commands ---------------------------------------------------------------------------

    /**
     * The reply text to one command text.
     */
    private String answer(String cmd) {
        boolean record = cmd.isEmpty() || cmd.matches("\\d\\d");
        if (running && !record && !WHILE_RUNNING.contains(cmd.substring(0, Math.min(2, cmd.length())))) {
            return "CT";
        }
        if (record) {
            return faultRecord(cmd.isEmpty() ? 0 : Integer.parseInt(cmd));
        }
        if (cmd.startsWith("F")) {
            return cmd.substring(0, Math.min(2, cmd.length())) + (write(cmd) ? "F" : "E");
        }
        String reply = cmd.startsWith("A") && cmd.length() >= 2 ? read(cmd.substring(0, 2), cmd.substring(2)) : null;
        return reply == null ? cmd : reply;
    }

    private String faultRecord(int i) {
        String echo = String.format("%02d", i);
        if (i >= faults.size()) {
            return echo;
        }
        Fault f = faults.get(i);
        return echo + hex2(i + 1) + hex4(f.group) + hex2(f.group) + hex2(f.sub) + codes(labels[f.floor]) + f.time;
    }

    private String read(String op, String arg) {
        int n = hex(arg);
        switch (op) {
            case "A0":
                return op + status();
            case "A2":
                if (n < 0 || arg.length() != 2) {
                    return null;
                }
                String eid = String.format("%08X%08X", 0x20240506, 0x1000 + n);
                return op + hex4(n) + SOFTWARE + hex2(eid.length()) + eid;
            case "A4":
                return op + io();
            case "A5":
                return arg.length() == 4 && n >= 0 ? op + arg + hex4(param(n)) : null;
            case "A6":
                if (arg.length() != 2 || n < 0 || n >= MAX_FLOORS + SWITCHES.length) {
                    return null;
                }
                return op + arg + hex8(n < MAX_FLOORS ? positions[n] : SWITCHES[n - MAX_FLOORS]);
            case "A7":
                return op + hex8(runCount) + hex8(runMinutes);
            case "A8":
                return op + String.format("%04d", speed());
            case "AB":
                return op + VERSION;
            case "AC":
                return n >= 0 && n < MAX_FLOORS ? op + hex2(n) + hex4(blockingHours[n][0]) + hex4(blockingHours[n][1]) : null;
            case "AE":
                return arg.equals("0") ? "AE0" + validFrom + validTo : arg.equals("1") ? "AE1" + (validityOn ? "1" : "0") : null;
            case "AI":
                return op + drive();
            case "AJ":
                return op + String.format("%04d", load) + hex4(0x200 + (0xC00 - 0x200) * load / 1000) + hex4(0x200) + hex4(0xC00);
            case "AK":
                int k = arg.length() == 3 ? arg.charAt(0) - '0' : -1;
                int kf = k == 0 || k == 1 ? hex(arg.substring(1)) : -1;
                return kf >= 0 && kf < MAX_FLOORS ? op + arg + hex2(fineTuning[k][kf]) : null;
            case "AL":
                return arg.length() == 2 && n >= 0 && n < MAX_FLOORS ? op + arg + codes(labels[n]) : null;
            case "AN":
                return op + hex8(positions[0]) + hex8(0) + hex8(positions[floor]);
            case "AQ":
                int g = arg.length() == 3 ? PORT_GROUPS.indexOf(arg.charAt(0)) : -1;
                int p = g >= 0 ? hex(arg.substring(1)) : -1;
                if (p < 0 || p >= MAX_FLOORS) {
                    return null;
                }
                return op + arg + hex2(portFunctions[g][p]) + (g == 2 ? "" : String.valueOf(portStates[g][p]));
            case "AT":
                return op + clockFormat().format(new Date(System.currentTimeMillis() + clockOffset));
            case "AU":
                return arg.length() == 2 && n >= 0 && n < statusCodes.length ? op + arg + codes(statusCodes[n]) : null;
            case "AV":
                return op + hex4(faultActive ? 1 : 0) + hex4(brakeTestState) + hex4(brakeGap) + hex4(running ? 200 : 0);
            case "AZ":
                if (!arg.equals("1") && !arg.equals("2")) {
                    return null;
                }
                int s = ucmpTest == n ? ucmpStatus : 0;
                if (s == 1) {
                    ucmpStatus = 8;
                }
                return op + arg + hex2(s);
            default:
                return null;
        }
    }

    /**
     * Applies one write; false refuses it.
     */
    private boolean write(String cmd) {
        String op = cmd.substring(0, Math.min(2, cmd.length()));
        String arg = cmd.substring(op.length());
        switch (op) {
            case "F5": {
                int n = arg.length() == 8 ? hex(arg.substring(0, 4)) : -1;
                int v = n >= 0 ? hex(arg.substring(4)) : -1;
                return v >= 0 && setParam(n, v);
            }
            case "FC": {
                int i = arg.length() == 10 ? hex(arg.substring(0, 2)) : -1;
                int from = i >= 0 ? hex(arg.substring(2, 6)) : -1;
                int to = i >= 0 ? hex(arg.substring(6)) : -1;
                if (i >= MAX_FLOORS || !isTime(from) || !isTime(to)) {
                    return false;
                }
                blockingHours[i] = new int[]{from, to};
                return true;
            }
            case "FE":
                if (arg.length() == 13 && arg.startsWith("0") && isDate(arg.substring(1, 7)) && isDate(arg.substring(7))) {
                    validFrom = arg.substring(1, 7);
                    validTo = arg.substring(7);
                    return true;
                }
                if (arg.equals("10") || arg.equals("11")) {
                    validityOn = arg.equals("11");
                    return true;
                }
                return false;
            case "FK": {
                int k = arg.length() == 5 ? arg.charAt(0) - '0' : -1;
                int i = k == 0 || k == 1 ? hex(arg.substring(1, 3)) : -1;
                int v = i >= 0 ? hex(arg.substring(3)) : -1;
                if (i >= MAX_FLOORS || v < 0 || v > 40) {
                    return false;
                }
                fineTuning[k][i] = v;
                return true;
            }
            case "FQ": {
                int g = arg.length() >= 5 ? PORT_GROUPS.indexOf(arg.charAt(0)) : -1;
                int p = g >= 0 ? hex(arg.substring(1, 3)) : -1;
                int f = p >= 0 ? hex(arg.substring(3, 5)) : -1;
                String state = arg.length() >= 5 ? arg.substring(5) : "";
                boolean stateOk = g == 2 ? state.isEmpty() : state.equals("0") || state.equals("1");
                if (p >= MAX_FLOORS || f < 0 || f > 99 || !stateOk) {
                    return false;
                }
                portFunctions[g][p] = f;
                if (g != 2) {
                    portStates[g][p] = state.charAt(0);
                }
                return true;
            }
            case "FU":
            case "FV": {
                int[][] table = op.equals("FU") ? statusCodes : labels;
                int i = arg.length() == 6 ? hex(arg.substring(0, 2)) : -1;
                int c1 = i >= 0 ? hex(arg.substring(2, 4)) : -1;
                int c2 = i >= 0 ? hex(arg.substring(4)) : -1;
                if (i >= table.length || c1 < 0 || c2 < 0 || c1 % 2 != 0 || c2 % 2 != 0) {
                    return false;
                }
                table[i] = new int[]{c1, c2};
                return true;
            }
            case "FZ":
                return ucmp(arg);
            case "FT":
                try {
                    if (!arg.matches("\\d{12}")) {
                        return false;
                    }
                    clockOffset = clockFormat().parse(arg).getTime() - System.currentTimeMillis();
                    return true;
                } catch (ParseException e) {
                    return false;
                }
            case "FX": {
                int f = arg.length() == 2 ? hex(arg) : -1;
                if (f < 0 || f >= floorCount()) {
                    return false;
                }
                if (running) {
                    pendingCall = f;
                } else if (f != floor) {
                    floor = f;
                    runCount++;
                    justLearned = false;
                }
                return true;
            }
            case "FR":
                if (!arg.isEmpty()) {
                    return false;
                }
                faultActive = false;
                pendingCall = -1;
                ucmpTest = 0;
                ucmpStatus = 0;
                return true;
            case "FS":
                if (!arg.isEmpty()) {
                    return false;
                }
                learn();
                return true;
            default:
                return false;
        }
    }

    private boolean setParam(int n, int v) {
        if (n == 10 || n == 11) {
            int total = v + param(n == 10 ? 11 : 10);
            if (total < 1 || total > MAX_FLOORS) {
                return false;
            }
            if (v != param(n)) {
                learned = false;
                justLearned = false;
                floor = Math.min(floor, total - 1);
            }
        }
        params.put(n, v);
        return true;
    }

    /**
     * UCMP test: 1 or 2 starts it (2 parameter not set, 3 not in automatic, 4 not at a middle
     * floor, else 6 waiting for the door lock to be cut); 3 confirms the cut (1 testing, reported
     * once, then 8 completed); 0 ends it.
     */
    private boolean ucmp(String arg) {
        int n = arg.length() == 1 ? arg.charAt(0) - '0' : -1;
        if (n == 0) {
            ucmpTest = 0;
            ucmpStatus = 0;
        } else if (n == 1 || n == 2) {
            ucmpTest = n;
            ucmpStatus = param(86) == 0 ? 2 : inspection ? 3 : floor == 0 || floor == floorCount() - 1 ? 4 : 6;
        } else if (n == 3 && ucmpStatus == 6) {
            ucmpStatus = 1;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shaft learning: measures the floors there are now (3 m apart).
     */
    private void learn() {
        for (int i = 0; i < MAX_FLOORS; i++) {
            positions[i] = i < floorCount() ? 500 + 3000 * i : 0;
        }
        learned = true;
        justLearned = true;
    }

    // ---- derived values -----------------------------------------------------------------

    private int param(int n) {
        Integer v = params.get(n);
        return v == null ? 0 : v;
    }

    private int floorCount() {
        return param(10) + param(11);
    }

    private int speed() {
        return running ? RATED_SPEED : 0;
    }

    private boolean goingUp() {
        return pendingCall < 0 || pendingCall >= floor;
    }

    /**
     * Status fields: floor codes, B1 (bit 0 up, 1 down, 2 moving, 4 set = not automatic),
     * B2 (bit 0 clear = simplex, bit 7 clear = fault), B3, B4 (run-state code), speed, B6.
     */
    private String status() {
        int b1 = (running ? (goingUp() ? 0x01 : 0x02) | 0x04 : 0) | (inspection ? 0x10 : 0);
        int b2 = faultActive ? 0x00 : 0x80;
        int state = running ? 17 : faultActive ? 1 : !learned ? 19 : justLearned ? 21 : 12;
        return codes(labels[floor]) + hex2(b1) + hex2(b2) + hex2(0) + hex2(state)
                + String.format("%05d", speed()) + hex2(0);
    }

    private String io() {
        BitSet bits = (BitSet) inputs.clone();
        if (running) {
            bits.set(72, 74);
            bits.set(88);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            int b = 0;
            for (int k = 0; k < 8; k++) {
                b |= bits.get(8 * i + k) ? 1 << k : 0;
            }
            sb.append(hex2(b));
        }
        return sb.toString();
    }

    /**
     * Drive values: given and feedback speed (mm/s), bus voltage, current (0.1 A), torque and
     * preset torque (0.1 %), output voltage, four unused, ABCnt, temperature.
     */
    private String drive() {
        int[] v = running ? new int[]{RATED_SPEED, RATED_SPEED - 2, 535, 85, 456, 400, 320, 0, 0, 0, 0, 0, 41}
                : new int[]{0, 0, 540, 0, 0, 0, 0, 0, 0, 0, 0, 0, 35};
        StringBuilder sb = new StringBuilder();
        for (int x : v) {
            sb.append(String.format("%04d", x));
        }
        return sb.toString();
    }

    private static SimpleDateFormat clockFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        format.setLenient(false);
        return format;
    }

    private static boolean isDate(String s) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
            format.setLenient(false);
            return s.matches("\\d{6}") && format.parse(s) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean isTime(int hhmm) {
        return hhmm >= 0 && hhmm / 100 <= 23 && hhmm % 100 <= 59;
    }

    /**
     * The value of 1 to 4 hex digits, or -1.
     */
    private static int hex(String s) {
        return s.matches("[0-9A-Fa-f]{1,4}") ? Integer.parseInt(s, 16) : -1;
    }

    private static String hex2(int v) {
        return String.format("%02X", v & 0xFF);
    }

    private static String hex4(int v) {
        return String.format("%04X", v & 0xFFFF);
    }

    private static String hex8(int v) {
        return String.format("%08X", v);
    }

    private static String codes(int[] pair) {
        return hex2(pair[0]) + hex2(pair[1]);
    }

    // ---- for tests ----------------------------------------------------------------------

    /**
     * Lift moving (true) or stopped; on stopping the car is at its pending car call.
     */
    public synchronized void setRunning(boolean running) {
        if (running && !this.running) {
            runStart = System.currentTimeMillis();
            justLearned = false;
        } else if (!running && this.running) {
            runMinutes += (int) ((System.currentTimeMillis() - runStart + 59999) / 60000);
            runCount++;
            if (pendingCall >= 0) {
                floor = pendingCall;
                pendingCall = -1;
            }
        }
        this.running = running;
    }

    public synchronized void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    /**
     * Records a fault (a FaultCatalog group and sub-code) as the latest one and makes it active.
     */
    public synchronized void addFault(int group, int sub) {
        String time = clockFormat().format(new Date(System.currentTimeMillis() + clockOffset));
        faults.add(0, new Fault(group, sub, floor, time));
        if (faults.size() > MAX_FAULTS) {
            faults.remove(MAX_FAULTS);
        }
        faultActive = true;
    }

    public synchronized int getParameter(int n) {
        return param(n);
    }

    /**
     * The car's floor, 0-based.
     */
    public synchronized int getFloor() {
        return floor;
    }

    public synchronized void setHardwareVersion(String version) {
        bootloader.setHardwareVersion(version);
    }

    /**
     * The image the mc2 bootloader last accepted (empty before any).
     */
    public synchronized byte[] getFlashedImage() {
        return bootloader.image();
    }

    /**
     * The pages the btm loader was written, by address.
     */
    public synchronized Map<Integer, byte[]> getBtmPages() {
        return new HashMap<>(bootloader.btmPages());
    }
}
