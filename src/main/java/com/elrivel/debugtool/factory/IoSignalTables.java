/*
 * Holds bilingual label tables for four groups of signals: inputs tagged X, car inputs tagged CX,
 * outputs tagged Y and car outputs tagged CY. Each list is an anonymous ArrayList subclass filled
 * by an instance initializer during class initialization, so a label's index is simply the order
 * of its add call. Every LocalizedString is built from a Chinese text followed by an English one.
 * The class has no methods, and the nested CallSource enum names four groups in the same order as
 * the lists.
 */
package com.elrivel.debugtool.factory;

import com.elrivel.debugtool.model.LocalizedString;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static data. Every field is a shared list built once when the class initializes, so a
 * caller that modifies a list changes it for every other user.
 */
public class IoSignalTables {
    /**
     * 32 X-tagged input labels. The index matches the X number only up to X25. X26 is absent, so
     * X27 sits at index 26, X50 to X53 follow at indices 27 to 30, and an empty label sits at 31.
     */
    public static final List<LocalizedString> inputs = new ArrayList<LocalizedString>() {
        {
            // Both texts of an entry begin with the same signal tag.
            add(new LocalizedString("X0:检修1", "X0:Inspection signal 1"));
            add(new LocalizedString("X1:检修2", "X1:Inspection signal 2"));
            add(new LocalizedString("X2:检修上行", "X2:Upward inspection"));
            add(new LocalizedString("X3:检修下行", "X3:Downward inspection"));
            add(new LocalizedString("X4:上行减速1", "X4:Upward deceleration 1"));
            add(new LocalizedString("X5:下行减速1", "X5:Downward deceleration 1"));
            add(new LocalizedString("X6:上平层", "X6:Upward leveling switch"));
            add(new LocalizedString("X7:下平层", "X7:Downward leveling switch"));
            add(new LocalizedString("X8:KMY检测", "X8:Main contactor detection"));
            add(new LocalizedString("X9:BY检测", "X9:Brake contactor detection"));
            add(new LocalizedString("X10:抱闸开关1", "X10:Left brake switch"));
            add(new LocalizedString("X11:抱闸开关2", "X11:Right brake switch"));
            add(new LocalizedString("X12:备用", "X12:Reserve"));
            add(new LocalizedString("X13:封门检测", "X13:Pre-open relay detection"));
            add(new LocalizedString("X14:门区", "X14:Door area signal detection"));
            add(new LocalizedString("X15:消防", "X15:Fire return"));
            add(new LocalizedString("X16:应急平层", "X16:ARD"));
            add(new LocalizedString("X17:上行减速2", "X17:Upward deceleration 2"));
            add(new LocalizedString("X18:下行减速2", "X18:Downward deceleration 2"));
            add(new LocalizedString("X19:封星检测", "X19:Star-delta detection"));
            add(new LocalizedString("X20:旁路检测", "X20:Bypass detection"));
            // X21 to X24 carry only the tag: no colon in the Chinese text, and nothing after the
            // colon in the English one.
            add(new LocalizedString("X21", "X21:"));
            add(new LocalizedString("X22", "X22:"));
            add(new LocalizedString("X23", "X23:"));
            add(new LocalizedString("X24", "X24:"));
            add(new LocalizedString("X25:IO电源", "X25:IO power supply"));
            add(new LocalizedString("X27:电机过热", "X27:Motor overheat detection"));
            add(new LocalizedString("X50:安全检测1", "X50:Safety detection 1"));
            add(new LocalizedString("X51:安全检测2", "X51:Safety detection 2"));
            add(new LocalizedString("X52:轿门锁", "X52:Car door lock"));
            add(new LocalizedString("X53:厅门锁", "X53:Hall door lock"));
            // This entry has empty texts in both languages, but it still counts toward the list
            // size and occupies an index.
            add(new LocalizedString("", ""));
        }
    };
    /**
     * 40 car input labels: CX0 to CX38 each sit at the index equal to their number, followed by
     * one empty entry at index 39.
     */
    public static final List<LocalizedString> carInputs = new ArrayList<LocalizedString>() {
        {
            add(new LocalizedString("CX0:前开门到位", "CX0:Front door fully opened"));
            add(new LocalizedString("CX1:前关门到位", "CX1:Front door fully closed"));
            add(new LocalizedString("CX2:后开门到位", "CX2:Rear door fully opened"));
            add(new LocalizedString("CX3:后关门到位", "CX3:Rear door fully closed"));
            add(new LocalizedString("CX4:前门堵转", "CX4:Front door over torque"));
            add(new LocalizedString("CX5:后门堵转", "CX5:Rear door over torque"));
            add(new LocalizedString("CX6:前门光幕", "CX6:Front door light curtain"));
            add(new LocalizedString("CX7:后门光幕", "CX7:Rear door light curtain"));
            add(new LocalizedString("CX8:前独立", "CX8:Front door independent"));
            add(new LocalizedString("CX9:满载", "CX9:Full load"));
            add(new LocalizedString("CX10:前开门按钮", "CX10:Front door open button"));
            add(new LocalizedString("CX11:备用", "CX11:Reserve"));
            add(new LocalizedString("CX12:超载", "CX12:Overload"));
            add(new LocalizedString("CX13:轻载", "CX13:Light load"));
            add(new LocalizedString("CX14:消防员", "CX14:Firemen"));
            add(new LocalizedString("CX15:前关门按钮", "CX15:Front door close button"));
            add(new LocalizedString("CX16:轿顶检修", "CX16:Car top inspection"));
            add(new LocalizedString("CX17:检修下行", "CX17:Downward inspection"));
            add(new LocalizedString("CX18:检修上行", "CX18:Upward inspection"));
            // The Chinese text here, and in CX20 to CX22, ends with spaces that are stored as part
            // of the label, so an exact text comparison must include them.
            add(new LocalizedString("CX19:后独立 ", "CX19:Rear door independent"));
            add(new LocalizedString("CX20:后开门按钮 ", "CX20:Rear door open button"));
            add(new LocalizedString("CX21:后关门按钮  ", "CX21:Rear door close button"));
            add(new LocalizedString("CX22:前副独立 ", "CX22:2nd front door independent"));
            add(new LocalizedString("CX23:前副开门按钮", "CX23:2nd front door open button"));
            add(new LocalizedString("CX24:前副关门按钮", "CX24:2nd front door close button"));
            add(new LocalizedString("CX25:后副独立", "CX25:2nd rear door independent"));
            add(new LocalizedString("CX26:后副开门按钮", "CX26:2nd rear door open button"));
            add(new LocalizedString("CX27:后副关门按钮", "CX27:2nd rear door close button"));
            add(new LocalizedString("CX28:司机", "CX28:Attendant"));
            add(new LocalizedString("CX29:司机上行", "CX29:Attendant upward"));
            add(new LocalizedString("CX30:司机下行", "CX30:Attendant downward"));
            add(new LocalizedString("CX31:司机直驶", "CX31:Attendant by-pass"));
            add(new LocalizedString("CX32:前开门保持", "CX32:Front door open hold"));
            add(new LocalizedString("CX33:前副开门保持", "CX33:2nd front door open hold"));
            add(new LocalizedString("CX34:后开门保持", "CX34:Rear door open hold"));
            add(new LocalizedString("CX35:后副开门保持", "CX35:2nd rear door open hold"));
            add(new LocalizedString("CX36:前安全触板", "CX36:Front door safety edge"));
            add(new LocalizedString("CX37:后安全触板", "CX37:Rear door safety edge"));
            add(new LocalizedString("CX38:退出群控", "CX38:Exit group control"));
            add(new LocalizedString("", ""));
        }
    };
    /**
     * Y0 to Y15, 16 entries, each at the index equal to its number. Unlike the input lists there
     * is no trailing empty entry, and Y7 to Y15 are all labelled reserve.
     */
    public static final List<LocalizedString> outputs = new ArrayList<LocalizedString>() {
        {
            add(new LocalizedString("Y0:抱闸", "Y0:Brake"));
            add(new LocalizedString("Y1:KMY", "Y1:KMY"));
            add(new LocalizedString("Y2:封星", "Y2:Star-delta"));
            add(new LocalizedString("Y3:速度控制", "Y3:Speed control"));
            add(new LocalizedString("Y4:消防", "Y4:Fire "));
            add(new LocalizedString("Y5:K39控制", "Y5:K39 control"));
            add(new LocalizedString("Y6:电动松闸", "Y6:Electric brake release"));
            add(new LocalizedString("Y7:备用", "Y7:Reserve"));
            add(new LocalizedString("Y8:备用", "Y8:Reserve"));
            add(new LocalizedString("Y9:备用", "Y9:Reserve"));
            add(new LocalizedString("Y10:备用", "Y10:Reserve"));
            add(new LocalizedString("Y11:备用", "Y11:Reserve"));
            add(new LocalizedString("Y12:备用", "Y12:Reserve"));
            add(new LocalizedString("Y13:备用", "Y13:Reserve"));
            add(new LocalizedString("Y14:备用", "Y14:Reserve"));
            add(new LocalizedString("Y15:备用", "Y15:Reserve"));
        }
    };
    /**
     * CY0 to CY15, 16 entries, each at the index equal to its number, with no trailing empty
     * entry. CY7, CY11 and CY12 are labelled reserve.
     */
    public static final List<LocalizedString> carOutputs = new ArrayList<LocalizedString>() {
        {
            add(new LocalizedString("CY0:下到站钟", "CY0:Down arrival gong"));
            add(new LocalizedString("CY1:上到站钟", "CY1:Up arrival  gong"));
            add(new LocalizedString("CY2:前强迫关门", "CY2:Front door nudging signal"));
            add(new LocalizedString("CY3:前关门", "CY3:Front door close signal"));
            add(new LocalizedString("CY4:前开门", "CY4:Front door open signal"));
            add(new LocalizedString("CY5:照明", "CY5:Car light"));
            add(new LocalizedString("CY6:声光报警", "CY6:Audible and visual alarm"));
            add(new LocalizedString("CY7:备用", "CY7:Reserve"));
            add(new LocalizedString("CY8:后开门", "CY8:Rear door open signal"));
            add(new LocalizedString("CY9:后关门", "CY9:Rear door close signal "));
            add(new LocalizedString("CY10:后强迫关门", "CY10:Rear door nudging signal"));
            add(new LocalizedString("CY11:备用", "CY11:Reserve"));
            add(new LocalizedString("CY12:备用", "CY12:Reserve"));
            add(new LocalizedString("CY13:超载", "CY13:Overload"));
            add(new LocalizedString("CY14:消防", "CY14:Fire service"));
            add(new LocalizedString("CY15:消防蜂鸣", "CY15:Fire service buzzer"));
        }
    };
    /**
     * Four constants, ordinals 0 to 3, named in the same order in which the inputs, carInputs,
     * outputs and carOutputs lists are declared above.
     */
    public enum CallSource {
        boardIn,
        carIn,
        boardOut,
        carOut,
    }
}
