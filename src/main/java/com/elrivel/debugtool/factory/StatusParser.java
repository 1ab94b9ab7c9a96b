/*
 * Turns one raw status frame into a DebugSettings object. The frame is split into seven hex
 * fields, each flag byte is expanded into a string of '0' and '1' characters, and single
 * characters become boolean settings. Six characters of field 4 form a run-state code that is
 * looked up in statusTable. The control mode comes from three characters spread over fields 2 and
 * 3, and the direction from two characters of field 1. A frame that does not split into exactly
 * seven fields yields a freshly constructed DebugSettings with nothing set.
 */
package com.elrivel.debugtool.factory;

import com.elrivel.debugtool.model.DebugSettings;
import com.elrivel.debugtool.model.LocalizedString;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusParser {
    /**
     * Maps run-state codes to texts in two languages. Keys run from 0 to 30 with 22 absent, while
     * the six-bit code built in parse can reach 63. Any absent key makes parse fall back to an
     * Unknown text. The map is a public HashMap, so entries put into it are seen by every later
     * parse.
     */
    public static final Map<Integer, LocalizedString> statusTable = new HashMap<Integer, LocalizedString>(){{
        put(0,  new LocalizedString("安全回路断开", "Safety circuit disconnected"));
        put(1,  new LocalizedString("电梯故障", "Elevator fault"));
        put(2,  new LocalizedString("电机过热", "Motor overheated"));
        put(3,  new LocalizedString("电梯超载", "Elevator overload"));
        put(4,  new LocalizedString("安全触板动作", "Safety edge action"));
        put(5,  new LocalizedString("开门按键动作", "Door opening button action"));
        put(6,  new LocalizedString("门锁短路/开门限位动作", "Door lock short bridge/door open limit action"));
        put(7,  new LocalizedString("电梯开门中", "Elevator door opening"));
        put(8,  new LocalizedString("电梯关门中", "Elevator door closing"));
        put(9,  new LocalizedString("关门限位动作但无门锁", "Door closing limit act without door lock"));
        put(10, new LocalizedString("上行限位", "Upward limit"));
        put(11, new LocalizedString("下行限位", "Downward limit"));
        put(12, new LocalizedString("门锁闭合", "Door lock closing"));
        put(13, new LocalizedString("KMY触点检测中", "KMY contact detection in process"));
        put(14, new LocalizedString("BY触点检测中", "BY contact detection in process"));
        put(15, new LocalizedString("零速伺服中", "Zero-speed servo in process"));
        put(16, new LocalizedString("电梯满载/直驶", "Elevator bypass"));
        put(17, new LocalizedString("电梯运行中", "Elevator running"));
        put(18, new LocalizedString("门锁断开", "Elevator door lock disconnected"));
        put(19, new LocalizedString("井道学习未完成", "Shaft teach-in not completed"));
        put(20, new LocalizedString("检测变频器使能", "Inverter detection enabled"));
        put(21, new LocalizedString("井道学习完成", "Shaft teach-in completed"));
        put(23, new LocalizedString("外呼或指令动作", "Landing call or command act"));
        put(24, new LocalizedString("电机自学习", "Motor self teach-in"));
        put(25, new LocalizedString("后备电源", "Backup power supply"));
        put(26, new LocalizedString("UCMP故障保护", "UCMP fault protection"));
        put(27, new LocalizedString("抱闸力测试中", "Band-type braking force testing"));
        put(28, new LocalizedString("抱闸力测试完成", "Band-type braking test completed"));
        put(29, new LocalizedString("UCM参数异常", "Abnormal UCMP parameters"));
        put(30, new LocalizedString("关门到位未动作", "Door closed to position is not in action"));
    }};

    /**
     * Builds DebugSettings from a raw status frame. Field 0 supplies the floor, and fields 1 to 4
     * and 6 supply bit flags.
     */
    public static DebugSettings parse(byte[] bytes) {
        // The widths 4, 2, 2, 2, 2, 5, 2 give seven fields, which is why the check below demands a
        // size of exactly seven. A null result or any other count returns before any index is
        // read.
        List<String> params = ByteUtils.splitFields(2, bytes, 4, 2, 2, 2, 2, 5, 2);
        DebugSettings debugSettings = new DebugSettings();
        if (params == null || params.size() != 7) {
            return debugSettings;
        }
        // Byte 1
        char[] arr1 = ByteUtils.toBinaryString(HexUtils.toBytes(params.get(1)), false).toCharArray();
        // Each binary string is read at indexes 0 to 7, so it must be at least eight characters
        // long or these reads throw. Which character feeds which variable follows the index on the
        // right, not the suffix in the variable's name.
        char g1_4 = arr1[7];
        char g1_3 = arr1[6];
        char g1_5 = arr1[5];
        char g1_6 = arr1[4];
        char g1_1 = arr1[3];
        char g1_2 = arr1[2];
        char g1_0 = arr1[1];
        char g1_7 = arr1[0];
        // Byte 2
        char[] arr2 = ByteUtils.toBinaryString(HexUtils.toBytes(params.get(2)), false).toCharArray();
        char g2_7 = arr2[7];
        char g2_6 = arr2[6];
        char g2_5 = arr2[5];
        char g2_4 = arr2[4];
        char g2_3 = arr2[3];
        char g2_2 = arr2[2];
        char g2_1 = arr2[1];
        char g2_0 = arr2[0];
        // Byte 3
        char[] arr3 = ByteUtils.toBinaryString(HexUtils.toBytes(params.get(3)), false).toCharArray();
        char g3_7 = arr3[7];
        char g3_6 = arr3[6];
        char g3_3 = arr3[3];
        char g3_2 = arr3[2];
        // Byte 4
        char[] arr4 = ByteUtils.toBinaryString(HexUtils.toBytes(params.get(4)), false).toCharArray();
        // Characters 5 down to 0 are joined with arr4[5] first, so arr4[5] becomes the most
        // significant bit. Example: if arr4 starts with '101000', the joined text is '000101',
        // which is code 5, and statusTable maps that to the door opening button text. Characters 6
        // and 7 are not used, so the code lies in 0 to 63.
        int runStateCode = Integer.parseInt(
                String.valueOf(arr4[5]) +
                arr4[4] +
                arr4[3] +
                arr4[2] +
                arr4[1] +
                arr4[0], 2);
        // Byte 6
        char[] arr6 = ByteUtils.toBinaryString(HexUtils.toBytes(params.get(6)), false).toCharArray();
        char g6_2 = arr6[6];
        char g6_3 = arr6[5];
        char g6_4 = arr6[4];
        char g6_5 = arr6[3];
        char g6_6 = arr6[2];
        char g6_1 = arr6[1];
        char g6_0 = arr6[0];

        // Auto, fault and the Simplex test are true on '0'. Every other flag is true
        // on '1'.
        debugSettings.setAuto(g1_6 == '0');
        debugSettings.setAttendant(g1_5 == '1');
        debugSettings.setIndependent(g1_4 == '1');
        debugSettings.setHallTeach(g6_3 == '1');
        debugSettings.setLocked(g1_3 == '1');
        debugSettings.setFlood(g6_2 == '1');
        debugSettings.setFire(g2_1 == '1');
        debugSettings.setShaftLearning(g3_6 == '1');
        debugSettings.setBuildingRocking(g6_4 == '1');
        debugSettings.setEarthquake(g6_5 == '1');
        debugSettings.setArd(g6_6 == '1');
        debugSettings.setInspection(true);

        debugSettings.setFault(g2_7 == '0');
        // The tests run in order. g2_0 alone decides Simplex. g3_3 is consulted only when g2_0 is
        // '1'. g3_2 is consulted only when g3_3 is also '1', giving Duplex M on '1' and Duplex S
        // otherwise.
        debugSettings.setControlMode(g2_0 == '0'
                ? new LocalizedString("单梯", "Simplex")
                : g3_3 == '0' ? new LocalizedString("群控", "Group")
                : g3_2 == '1' ? new LocalizedString("主梯", "Duplex M")
                : new LocalizedString("副梯", "Duplex S"));

        debugSettings.setFloor(DisplayCodeTable.decode(params.get(0)));
        debugSettings.setMoving(g1_2 == '1');

        // g1_7 wins. Direction is 1 if g1_7 is set, 2 if only g1_0 is set, and 0 if neither is.
        int direction = 0;
        if (g1_7 == '1') {
            direction = 1;
        } else if (g1_0 == '1') {
            direction = 2;
        }
        debugSettings.setDirection(direction);

        // Codes absent from statusTable, such as 22 or anything above 30, get a new Unknown text
        // instead of null, so every frame that passes the size check gets a run state.
        LocalizedString runState = statusTable.get(runStateCode);
        if (runState == null) {
            runState = new LocalizedString("未知", "Unknown");
        }
        debugSettings.setRunState(runState);

        return debugSettings;
    }

}
