/*
 * Holds a fixed table of elevator fault records, each built from five strings in the same order: a
 * numeric code, a short Chinese name, a short English name, a Chinese trigger condition or list of
 * causes, and an English counterpart. The table is filled once, when the class is initialized, by
 * a chain of add calls inside an initializer block, and is then read through one static list.
 * Entries keep the order of those calls, which is not numeric: 2701 and 2801 come after 6401, and
 * the 1001 to 1702 "not learned" and "too close" entries come after 6902. Code that looks up a
 * fault by its code therefore has to scan the list rather than index it or binary-search it.
 */
package com.elrivel.debugtool.factory;

import com.elrivel.debugtool.model.FaultCode;
import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no constructor or methods of its own, so callers read FaultCatalog.faults
 * directly and never need an instance.
 */
public class FaultCatalog {
    /**
     * The double-brace form declares an anonymous subclass of ArrayList whose instance initializer
     * runs every add below when this static field is assigned, once per class load. The final
     * modifier fixes only the reference; the ArrayList itself stays an ordinary growable list.
     * Codes are held as strings, so "0201" keeps its leading zero and only matches the text
     * "0201", not the integer 201. As text, "10001" sorts before "2001" because '1' is less than
     * '2', so a plain string sort does not give numeric order.
     */
    public static final List<FaultCode> faults =  new ArrayList<FaultCode>() {{
        // Entries whose codes share all but the last two digits carry the same Chinese and English
        // names. In 0301 and 0303, for example, the prefix 03 names the fault and the suffix picks
        // which condition fired. Five-digit codes such as 10001 follow the same split with a
        // three-digit prefix.
        add(new FaultCode("0201", "运行中门锁脱开" , "Door lock disengagement during operation", "运行中安全回路在但门锁高压点不在" , "Door lock high voltage missed while safety loop is active during operation"));
        // In groups 03 and 04, suffix 01 means both limit switches acted during automatic running
        // while the car was not at the terminal floor in that direction. Suffix 03 means the car
        // ran past the top or bottom leveling position.
        add(new FaultCode("0301", "电梯上行越层" , "Elevator overtravels when going upwards", "自动运行时，上下限位开关同时动作并且电梯不在最高层" , "In automatic operation, the upper and lower limit switches are in action at the same time and the elevator is not at the highest level"));
        add(new FaultCode("0303", "电梯上行越层" , "Elevator overtravels when going upwards", "电梯上行时冲过顶层平层" , "In upward operation, the elevator crosses the top level"));
        add(new FaultCode("0401", "电梯下行越层" , "Elevator overtravels when going downwards", "自动运行时，上下限位开关同时动作并且电梯不在最低层" , "In automatic operation, the upper and lower limit switches are in action at the same time and the elevator is not at the lowest level"));
        add(new FaultCode("0403", "电梯下行越层" , "Elevator overtravels when going downwards", "电梯下行时冲过底层平层" , "In downward operation, the elevator crosses the bottom level"));
        // Groups 05 and 06 apply a 15-second window for the door-open or door-close signal. 0501
        // and 0503 differ only in front versus rear door. Per the Chinese text, the fault is
        // raised after 3 floors when the car can move on to another stop, or after 8 open attempts
        // when it cannot.
        add(new FaultCode("0501", "门锁打不开故障" , "Door lock open failed", "前门开门信号输出连续15秒没有开门到位，如果换站停靠，则3个楼层，如果不能换站停靠，前门开8次" , "Front door fails to open in position after the door-open signal outputs for consecutive 15 seconds, reports failure for 3 times"));
        add(new FaultCode("0503", "门锁打不开故障" , "Door lock open failed", "后门开门信号输出连续15秒没有开门到位，如果换站停靠，则3个楼层，如果不能换站停靠，后门开8次" , "Rear door fails to open in position after the door-open signal outputs for consecutive 15 seconds, reports failure for 3 times"));
        // F166 is a parameter whose value sets how many door-close failures are tolerated before
        // this fault is raised. 0602 times out when the close limit and the door lock disagree for
        // 4 seconds, in either order. For example, if the limit acts and the lock has not closed
        // within 4 s, that counts as one failure.
        add(new FaultCode("0601", "门锁闭合不上故障" , "Door lock close failed", "关门信号输出连续 15 秒没有关门到位，出现超过参数设置的次数（F166）；故障保护后关门按钮闪烁" , "Door fails to close in position after the door-close signal outputs for consecutive 15 seconds and reports failure after for times of F166, the close button flashing after fault protection"));
        add(new FaultCode("0602", "门锁闭合不上故障" , "Door lock close failed", "关门限位后4s内门锁未闭合或门锁闭合后4S关门限位未动作，判定为关门超时，出现超过参数设置的次数（F166）；故障保护后关门按钮闪烁" , "Inconsistence for 4 seconds between door-close limit and door lock determines time-out for door, failure reported after inconsistencies of F166,the colse button flashing after fault protection"));
        // The 08 group sets a different silence window for each CAN peer: 4 s for the car-top
        // board, 16 s for each door operator (0803 front, 0804 rear) and 3 s for the weighing
        // device. The Chinese text also lists the states in which each check is suspended, such as
        // while running or while the safety circuit is open.
        add(new FaultCode("0801", "CAN通讯故障" , "CAN communication faults", "连续4秒与轿顶板MF3B通讯不上：1）运行中不检测；2）检修旁路时检测，否则不检测；3）安全回路断开时不检测" , "Fails to communicate with MF3B for consecutive 4 seconds"));
        add(new FaultCode("0803", "CAN通讯故障" , "CAN communication faults", "连续16S与前门门机通讯不上：1）运行中不检测；2）检修旁路时检测，否则不检测；3）安全回路断开时不检测" , "Fails to communicate with front door motor for consecutive 16 seconds"));
        add(new FaultCode("0804", "CAN通讯故障" , "CAN communication faults", "连续16S与后门门机通讯不上：1）运行中不检测；2）检修旁路时检测，否则不检测；3）安全回路断开时不检测" , "Fails to communicate with rear door motor for consecutive 16 seconds"));
        add(new FaultCode("0805", "CAN通讯故障" , "CAN communication faults", "连续3S与称重装置通讯不上：1）运行中不检测；2）检修不检测" , "Fails to communicate with weighing device for consecutive 3 seconds"));
        // Groups 10 to 17 cover four levels of slowdown switch. Even prefixes are upward switches
        // and odd prefixes are downward ones. The level is (prefix − 8) / 2 for up and (prefix −
        // 9) / 2 for down, so 14 gives (14 − 8) / 2 = 3 and 15 gives (15 − 9) / 2 = 3. Suffixes 03
        // and 04 are checks made while running, and 05 and 06 are checks made at a stop. Each is
        // compared with the position recorded during shaft learning.
        add(new FaultCode("1003", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "运行过程中检查：单层上减速开关动作位置低于井道学习的单层上减速开关位置100mm" , "Check the operation: postion of the upward deceleration switch on the single level is 100mm lower than that of the upward deceleration switch on the single level for shaft learning"));
        // For level 1 the allowed band is 100 mm on the early side and 150 mm on the late side.
        // For an upward switch, acting 100 mm below the learned point gives 1003 and acting 150 mm
        // above it gives 1004.
        add(new FaultCode("1004", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "运行过程中检查：单层上减速开关动作位置高于井道学习的单层上减速开关位置150mm" , "Check the operation: postion of the upward deceleration switch on the single level is 150mm higher than that of the upward deceleration switch on the single level for shaft learning"));
        add(new FaultCode("1005", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "停车时检查：单层上减速开关动作且当前位置低于井道学习的单层上减速开关位置100mm" , "Check at stop: postion of the upward deceleration switch on the single level is 100mm lower than that of the upward deceleration switch on the single level for shaft learning"));
        add(new FaultCode("1006", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "停车时检查：单层上减速开关未动作且当前位置高于井道学习的单层上减速开关位置150mm" , "Check at stop: postion of the upward deceleration switch on the single level is 150mm higher than that of the upward deceleration switch on the single level for shaft learning, and the deceleration switch on the single level is not in action"));
        // Suffixes 07 and 08 appear only in groups 10 and 11. 07 means both slowdown switches are
        // active in automatic mode away from the terminal floor. 08 means the car is at the
        // terminal floor but its level-1 switch is not active.
        add(new FaultCode("1007", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "自动状态下，上减速开关和下减速开关同时动作，且电梯不在最顶层" , "In automatic operation, the upper and lower deceleration switches are in action at the same time; whereas the elevator is not at the highest level"));
        add(new FaultCode("1008", "上减速开关1错位" , "Dislocation of upward deceleration switch 1", "电梯在最高层，但上减速开关1未动作" , "The elevator is at the highest level; whereas upward deceleration switch 1 is not in action"));
        // The downward group mirrors group 10 with the directions swapped. Acting 100 mm above the
        // learned point gives 1103, and acting 150 mm below it gives 1104.
        add(new FaultCode("1103", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "运行过程中检查：单层下减速开关动作位置高于井道学习的单层下减速开关位置100mm" , "Check the operation: postion of the downward deceleration switch on the single level is 100mm higher than that of the downward deceleration switch on the single level for shaft learning"));
        add(new FaultCode("1104", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "运行过程中检查：单层下减速开关动作位置低于井道学习的单层下减速开关位置150mm" , "Check the operation: postion of the downward deceleration switch on the single level is 150mm lower than that of the downward deceleration switch on the single level for shaft learning"));
        add(new FaultCode("1105", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "停车时检查：单层下减速开关动作且当前位置高于井道学习的单层下减速开关位置100mm" , "Check at stop: postion of the downward deceleration switch on the single level is 100mm higher than that of the downward deceleration switch on the single level for shaft learning"));
        add(new FaultCode("1106", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "停车时检查：单层下减速开关未动作且当前位置低于井道学习的单层下减速开关位置150mm" , "Check at stop: postion of the downward deceleration switch on the single level is 150mm lower than that of the downward deceleration switch on the single level for shaft learning, and the deceleration switch on the single level is not in action"));
        add(new FaultCode("1107", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "自动状态下，上减速开关和下减速开关同时动作，且电梯不在最底层" , "In automatic operation, the upper and lower limit switches are in action simultaneously, and the elevator is not at the lowest level"));
        add(new FaultCode("1108", "下减速开关1错位" , "Dislocation of downward deceleration switch 1", "电梯在最底层，但下减速开关1未动作" , "Elevator is at the bottom level; whereas current downward deceleration switch 1 is not in action"));
        // Level 2 widens the band: 150 mm early and 250 mm late while running, but 150 mm and 200
        // mm in the stop checks (1205 and 1206).
        add(new FaultCode("1203", "上减速开关2错位" , "Dislocation of upward deceleration switch 2", "运行过程中检查：双层上减速开关动作位置低于井道学习的双层上减速开关位置150mm" , "Check during operation: position of the upward deceleration switch on the double level is 150mm lower than that of the upward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1204", "上减速开关2错位" , "Dislocation of upward deceleration switch 2", "运行过程中检查：双层上减速开关动作位置高于井道学习的双层上减速开关位置250mm" , "Check during operation: position of the upward deceleration switch on the double level is 250mm higher than that of the upward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1205", "上减速开关2错位" , "Dislocation of upward deceleration switch 2", "停车时检查：双层上减速开关动作且当前位置低于井道学习的双层上减速开关位置150mm" , "Check at stop: position of the upward deceleration switch on the double level is 150mm lower than that of the upward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1206", "上减速开关2错位" , "Dislocation of upward deceleration switch 2", "停车时检查：双层上减速开关未动作且当前位置高于井道学习的双层上减速开关位置200mm" , "Check at stop: position of the upward deceleration switch on the double level is 200mm higher than that of the upward deceleration switch on the double level for shaft learning, and the deceleration switch on the single level is not in action"));
        // Group 13 mirrors group 12 with the same 150 mm and 250 mm running band and the same 150
        // mm and 200 mm stop band, measured in the downward direction.
        add(new FaultCode("1303", "下减速开关2错位" , "Dislocation of downward deceleration switch 2", "运行过程中检查：双层下减速开关动作位置高于井道学习的双层下减速开关位置150mm" , "Check during operation: position of the downward deceleration switch on the double level is 150mm higher than that of the downward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1304", "下减速开关2错位" , "Dislocation of downward deceleration switch 2", "运行过程中检查：双层下减速开关动作位置低于井道学习的双层下减速开关位置250mm" , "Check during operation: position of the downward deceleration switch on the double level is 250mm lower than that of the downward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1305", "下减速开关2错位" , "Dislocation of downward deceleration switch 2", "停车时检查：双层下减速开关动作且当前位置高于井道学习的双层下减速开关位置150mm" , "Check at stop: position of the downward deceleration switch on the double level is 150mm higher than that of the downward deceleration switch on the double level for shaft learning"));
        add(new FaultCode("1306", "下减速开关2错位" , "Dislocation of downward deceleration switch 2", "停车时检查：双层下减速开关未动作且当前位置低于井道学习的双层下减速开关位置200mm" , "Check at stop: position of the downward deceleration switch on the double level is 200mm lower than that of the downward deceleration switch on the double level for shaft learning, and the deceleration switch on the single level is not in action"));
        // Level 3 uses 250 mm early and 300 mm late in both the running and the stop checks, for
        // up (group 14) and down (group 15) alike.
        add(new FaultCode("1403", "上减速开关3错位" , "Dislocation of upward deceleration switch 3", "运行过程中检查：三层上减速开关动作位置低于井道学习的三层上减速开关位置250mm" , "Check during operation: position of the upward deceleration switch on triple levels is 250mm lower than that of the upward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1404", "上减速开关3错位" , "Dislocation of upward deceleration switch 3", "运行过程中检查：三层上减速开关动作位置高于井道学习的三层上减速开关位置300mm" , "Check during operation: position of the upward deceleration switch on triple levels is 300mm higher than that of the upward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1405", "上减速开关3错位" , "Dislocation of upward deceleration switch 3", "停车时检查：三层上减速开关动作且当前位置低于井道学习的三层上减速开关位置250mm" , "Check at stop: position of the upward deceleration switch on triple levels is 250mm lower than that of the upward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1406", "上减速开关3错位" , "Dislocation of upward deceleration switch 3", "停车时检查：三层上减速开关未动作且当前位置高于井道学习的三层上减速开关位置300mm" , "Check at stop: upward deceleration switch is not in action, of which position is 300mm higher than that of upward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1503", "下减速开关3错位" , "Dislocation of downward deceleration switch 3", "运行过程中检查：三层下减速开关动作位置高于井道学习的三层下减速开关位置250mm" , "Check during operation: position of the downward deceleration switch on triple levels is 250mm higher than that of the downward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1504", "下减速开关3错位" , "Dislocation of downward deceleration switch 3", "运行过程中检查：三层下减速开关动作位置低于井道学习的三层下减速开关位置300mm" , "Check during operation: position of the downward deceleration switch on triple levels is 300mm lower than that of the downward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1505", "下减速开关3错位" , "Dislocation of downward deceleration switch 3", "停车时检查：三层下减速开关动作且当前位置高于井道学习的三层下减速开关位置250mm" , "Check at stop: position of the downward deceleration switch on triple levels is 250mm higher than that of the downward deceleration switch on triple levels for shaft learning"));
        add(new FaultCode("1506", "下减速开关3错位" , "Dislocation of downward deceleration switch 3", "停车时检查：三层下减速开关未动作且当前位置低于井道学习的三层下减速开关位置300mm" , "Check at stop: downward deceleration switch on triple levels is not in action, of which position is 300mm lower than that of downward deceleration on triple levels for shaft learning"));
        // Level 4 upward uses 250 mm and 300 mm while running, but 300 mm on both sides at a stop
        // (1605 and 1606).
        add(new FaultCode("1603", "上减速开关4错位" , "Dislocation of upward deceleration switch 4", "运行过程中检查：四层上减速开关动作位置低于井道学习的四层上减速开关位置250mm" , "Check during operation: position of the upward deceleration switch on the quadruple levels is 250mm lower than that of the upward deceleration switch on the quadruple levels for shaft learning"));
        add(new FaultCode("1604", "上减速开关4错位" , "Dislocation of upward deceleration switch 4", "运行过程中检查：四层上减速开关动作位置高于井道学习的四层上减速开关位置300mm" , "Check during operation: position of the upward deceleration switch on the quadruple levels is 300mm higher than that of the upward deceleration switch on the quadruple levels for shaft learning"));
        add(new FaultCode("1605", "上减速开关4错位" , "Dislocation of upward deceleration switch 4", "停车时检查：四层上减速开关动作且当前位置低于井道学习的四层上减速开关位置300mm" , "Check at stop: upward deceleration switch on quadruple levels is in action, of which current position is 300mm lower than that of upward deceleration switch on quadruple levels for shaft learning"));
        add(new FaultCode("1606", "上减速开关4错位" , "Dislocation of upward deceleration switch 4", "停车时检查：四层上减速开关未动作且当前位置高于井道学习的四层上减速开关位置300mm" , "Check at stop: upward deceleration switch on quadruple levels is not in action, of which current position is 300mm higher than that of upward deceleration switch on quadruple levels for shaft learning"));
        // Level 4 downward uses a different running band from level 4 upward: 150 mm early and 250
        // mm late. Its stop checks (1705 and 1706) use 300 mm on both sides, like group 16.
        add(new FaultCode("1703", "下减速开关4错位" , "Dislocation of downward deceleration switch 4", "运行过程中检查：四层下减速开关动作位置高于井道学习的四层下减速开关位置150mm" , "Check during operation: position of downward deceleration switch on quadruple levels is 150mm higher than that of downward deceleration switch on quadruple levels for shaft learning"));
        add(new FaultCode("1704", "下减速开关4错位" , "Dislocation of downward deceleration switch 4", "运行过程中检查：四层下减速开关动作位置低于井道学习的四层下减速开关位置250mm" , "Check during operation: position of downward deceleration switch on quadruple levels is 250mm lower than that of downward deceleration switch on quadruple levels for shaft learning"));
        add(new FaultCode("1705", "下减速开关4错位" , "Dislocation of downward deceleration switch 4", "停车时检查：四层下减速开关动作且当前位置高于井道学习的四层下减速开关位置300mm" , "Check at stop: downward deceleration switch on quadruple levels is in action, of which current position is 300mm higher  than that of downward deceleration switch on quadruple levels for shaft learning"));
        add(new FaultCode("1706", "下减速开关4错位" , "Dislocation of downward deceleration switch 4", "停车时检查：四层下减速开关未动作且当前位置低于井道学习的四层下减速开关位置300mm" , "Check at stop: downward deceleration switch on quadruple levels is not in action, of which current position is 300mm lower than that of downward deceleration switch on quadruple levels for shaft learning"));
        // 1901 and 1902 fire when the open limit and close limit of one door are both active for
        // more than 1.5 s while the car is stopped, in automatic mode or under inspection bypass.
        // 1901 is the front door and 1902 the rear door.
        add(new FaultCode("1901", "开关门限位故障" , "Door open/close limit failure", "自动状态下或者检修旁路时，电梯停止时，前门开门限位开关和关门限位开关同时动作超时1.5s时间" , "In automatic mode, front door open limit switch and close limit switch are in action at the same time with time-out up to 1.5s"));
        add(new FaultCode("1902", "开关门限位故障" , "Door open/close limit failure", "自动状态下或者检修旁路时，电梯停止时，后门开门限位开关和关门限位开关同时动作超时1.5s时间" , "In automatic mode, rear door open limit switch and close limit switch are in action at the same time with time-out up to 1.5s"));
        // F62 holds the anti-slip time. If the leveling switch does not change within that time
        // during a run, slip is assumed; the Chinese text excludes inspection runs and emergency
        // leveling.
        add(new FaultCode("2001", "打滑保护" , "Slip protection", "运行中(检修除外)超过F62(防打滑时间)设定的时间，平层开关无动作（非应急平层）" , "The leveling switch is not in action for the time exceeding that as set in F62 (anti-slip time) during operation (except for inspection and recall operation)"));
        // 2002 times an automatic return to leveling. The limit is the largest floor distance
        // divided by the smallest of V1, V2 and V3, plus 10 s, where V3 is capped at 0.25 m/s.
        // Example: 4 m with V1 0.3, V2 0.2 and V3 0.25 m/s gives 4 / 0.2 = 20 s, plus 10 = 30 s. A
        // non-zero F94 replaces this computed time.
        add(new FaultCode("2002", "打滑保护" , "Slip protection", "1）慢车运行时共有三种速度：通过参数设置的应急平层速度V1，通过平层插板长度和平层开关长度计算出的速度V2，通过最大楼层距和防打滑时间计算出的速度V3,且V3最大不超过0.25m/s. ALP返平层时，根据最大楼层距除以V1，V2，V3中的最小值然后再加上10s进行保护; 2）如果F94设置为非0时，ALP返平层按照F94设置的时间保护" , "1)There are three velocities for slow car operation: inspection velocity 1 as set based on parameters, velocity V2 calculated based on the length of leveling plate and switch and elocity V3 calculated based on maximum floor space and anti-slip time. The maximum floor number is to be divided by the minimum value of V1, V2 and V3 plus 10s for rotection in case of ALP leveling；2)If F94 is not 0,the protection time set by F94 for ALP leveling"));
        add(new FaultCode("2101", "电机过热" , "Motor overheating", "电机过热输入点有输入信号" , "Input signal at motor overheating point"));
        // Rollback is a speed feedback against the commanded direction beyond 150 in the stated
        // unit: below −150 when going up, or above 150 when going down. It must hold for 0.5 s to
        // count.
        add(new FaultCode("2201", "电机反转" , "Motor reversal", "持续0.5秒出现倒溜现象(上行时速度反馈<-150mm，下行时速度反馈>150mm) " , "Skid for consecutive 0.5 seconds (upward speed feedback<-150mm, downward speed feedback>150mm)"));
        // The allowed speed is the given speed + 0.25 m/s below 1 m/s, and the given speed × 1.25
        // above it. Both formulas give 1.25 at exactly 1 m/s, so the rule is continuous there. The
        // result is also held under 108% of rated speed. Example: a given 2.0 m/s allows 2.5, but
        // with a rated speed of 2.0 the cap is 2.16. Trip time is 0.2 s at low speed and 0.1 s at
        // high speed, weighted between the two.
        add(new FaultCode("2301", "电梯超速" , "Elevator overspeed", "<1ms,按0.2s保护，>1ms,按0.1s保护，过度阶段按照加权计算时间， 当给定速度小于1m / s时，允许速度=给定速度+0.25m/s 当给定速度大于1m / s时，允许速度=给定速度*1.25 最大允许速度<额定速度*108%" , "Protection as per over-speed duration of 0.2s and 0.1s respectively in case of <1ms and >1ms; proceed with weighted calculation of time at transition stage"));
        // The allowed minimum is the given speed − 0.25 m/s below 0.5 m/s, and the given speed ×
        // 0.5 above it. Both give 0.25 at exactly 0.5 m/s. Example: a given 0.4 allows 0.15 m/s
        // and a given 1.0 allows 0.5 m/s. Feedback must stay under the minimum for 0.5 s.
        add(new FaultCode("2401", "电梯低速" , "Elevator over-low speed", "速度反馈值小于允许值持续0.5秒，报故障24。当给定速度小于0 .5 m/s时，允许速度=给定速度－0.25m/s 当给定速度大于0 .5 m/s时，允许速度=给定速度*0.5" , "When speed feedback value is less than allowable speed for 0.5 seconds; when the given speed is less than 0.5m/s, allowable speed=given speed-0.25m/s; when the given speed is greater than 0.5m/s, allowable speed=given speed*0.5"));
        // Group 27 is the upper leveling sensor and group 28 the lower one. Suffix 02 checks the
        // sensor after a high-speed stop, 03 checks an over-long active distance, 04 checks an
        // over-long inactive distance, and 05 checks the return after overtravel. Their 01 entries
        // are further down the list.
        add(new FaultCode("2702", "上平层感应器故障" , "Fault to upper leveling sensor", "高速运行停车后，上平层感应器未动作。" , "After high-speed operation stops, the sensor for upper leveling floor is not in action"));
        // The active limit is 4 × the plate length, but never below 4 × 300 mm. Example: a 250 mm
        // plate gives 1200 mm, and a 400 mm plate gives 1600 mm.
        add(new FaultCode("2703", "上平层感应器故障" , "Fault to upper leveling sensor", "上平层感应器动作距离大于最大有效保护距离 当平层插板长度小于300mm时：最大有效动作保护距离=300mm的4倍 当平层插板长度大于300mm时：最大有效动作保护距离=平层插板长度的4倍" , "Action distance of upper leveling sensor exceeds the maximum effective protection distance: when the length of the leveling plate is less than 300mm: maximum protection distance for effective action=300mm*4; when the length of the leveling plate is greater than 300mm: maximum protection distance for effective action=length of the leveling plate*4"));
        // The inactive limit scales the largest storey height by 1.5 when the top floor is below
        // 3, and by 2.5 when it is above 3. Example: with a 3.5 m storey height the limit is 5.25
        // m or 8.75 m.
        add(new FaultCode("2704", "上平层感应器故障" , "Fault to upper leveling sensor", "上平层感应器未动作距离超过最大无效保护距离 当最高楼层小于3时：最大无效动作保护距离=最大楼层高度的1.5倍 当最高楼层大于3时： 最大无效动作保护距离=最大楼层高度的2.5倍" , "Non-action distance of upper leveling sensor exceeds the maximum invalid protection distance: when the top floor is less than 3: maximum protection for invalid action=maximum story height*1.5; when the top floor is greater than 3: maximum protection for invalid action=maximum storey height*2.5"));
        // This check runs while the car returns down after an upward overtravel such as 0303. When
        // the lower leveling sensor goes from off to on, the upper one is expected to be active as
        // well. 2805 is the same check in the opposite direction.
        add(new FaultCode("2705", "上平层感应器故障" , "Fault to upper leveling sensor", "当电梯上行冲过顶层后，返平层时，当下平层从off到on状态时，上平层开关未动作。" , "If the elevator returns to the leveling floor after moving upward over the top floor, upper leveling switch is not in action when lower leveling is switched from OFF to ON"));
        add(new FaultCode("2802", "下平层感应器故障" , "Fault to lower leveling sensor", "高速运行停车后，下平层感应器未动作。" , "Lower leveling sensor is not in action after stop of highs-speed operation"));
        add(new FaultCode("2803", "下平层感应器故障" , "Fault to lower leveling sensor", "下平层感应器动作距离大于最大有效保护距离 当平层插板长度小于300mm时：最大有效动作保护距离=300mm的4倍 当平层插板长度大于300mm时：最大有效动作保护距离=平层插板长度的4倍" , "Action distance of lower leveling sensor exceeds the maximum effective protection distance: when the length of the leveling plate is less than 300mm: maximum protection distance for effective action=300mm*4; when the length of the leveling plate is greater than 300mm: maximum protection distance for effective action=length of the leveling plate*4"));
        add(new FaultCode("2804", "下平层感应器故障" , "Fault to lower leveling sensor", "下平层感应器未动作距离超过最大无效保护距离 当最高楼层小于3时：最大无效动作保护距离=最大楼层高度的1.5倍 当最高楼层大于3时： 最大无效动作保护距离=最大楼层高度的2.5倍" , "Non-action distance of lower leveling sensor exceeds the maximum invalid protection distance: when the top floor is less than 3: maximum protection for invalid action=maximum storey height*1.5; when the top floor is greater than 3: maximum protection for invalid action=maximum storey height*2.5"));
        add(new FaultCode("2805", "下平层感应器故障" , "Fault to lower leveling sensor", "当电梯下行冲过底层后，返平层时，当上平层从off到on状态时，下平层开关未动作。" , "If the elevator returns to the leveling floor after moving downward over the bottom floor, lower leveling switch is not in action when upper leveling is switched from OFF to ON"));
        // F146 holds the largest accepted leveling error. The error is measured only when the car
        // stops, so a drift while moving does not raise this code.
        add(new FaultCode("3001", "平层位置误差过大" , "Excessive deviation to leveling position", "停车时会对平层位置的误差做检测：当检测到误差超过F146设置的值时，报此故障" , "Test the leveling position error at stop; Failure is to be reported when the error detected is greater than the value set by F146"));
        // Both 0201 and 3201 concern the high-voltage safety chain during a run. In 3201 the
        // safety-loop point itself is lost. In 0201 the safety loop is present but the door-lock
        // point is missing.
        add(new FaultCode("3201", "运行中安全回路断" , "Safety circuit disconnected in operation", "运行中安全回路高压点断开" , "High-voltage point of safety loop disconnected during operation"));
        // Groups 35 and 38 compare three signals: the board's drive output to the brake contactor,
        // the contactor feedback input, and the brake switch. When drive is off but both inputs
        // are on, the code is 3501, and drive on with both inputs off gives 3502. When only the
        // feedback input disagrees with drive, the code is 3503 or 3504. When only the brake
        // switch disagrees, the code is 3801 or 3802.
        add(new FaultCode("3501", "抱闸接触器触点故障" , "Brake contactor contact fault", "抱闸接触器粘连：主板对抱闸接触器无驱动信号，但输入检测点有输入信号，且抱闸开关有输入" , "Adhesion to brake contactor"));
        add(new FaultCode("3502", "抱闸接触器触点故障" , "Brake contactor contact fault", "报闸接触器不吸合：主板对抱闸接触器有驱动信号, 但输入检测点没有输入信号，且抱闸开关没有输入" , "Non-adhesion to brake contactor"));
        add(new FaultCode("3503", "抱闸接触器触点故障" , "Brake contactor contact fault", "抱闸检测接线断路：主板对抱闸接触器有驱动信号,且抱闸开关有输入信号，但输入检测点没有输入信号" , "Testing wire of brake contactor disconnected"));
        add(new FaultCode("3504", "抱闸接触器触点故障" , "Brake contactor contact fault", "抱闸检测接线短接：主板对抱闸接触器无驱动信号，且抱闸开关没有输入信号，但输入检测点有输入信号" , "Short connection of testing wire of brake contactor"));
        // The main contactor has one feedback input, so there are two cases. 3601 is feedback
        // present without drive, and 3602 is drive without feedback.
        add(new FaultCode("3601", "输出接触器触点故障" , "Motor power contactor contact fault", "主板对主回路接触器无驱动信号，但输入检测点有输入信号（粘连故障）" , "Mainboard has no drive signal on main contactor, but input signal is detected (adhesion failure)"));
        add(new FaultCode("3602", "输出接触器触点故障" , "Motor power contactor contact fault", "主板对主回路接触器有驱动信号, 但输入检测点无输入信号" , "Mainboard has drive signal on main contactor, but input signal is not detected(non-adhesion failure)"));
        add(new FaultCode("3801", "抱闸开关故障" , "Brake switch fault", "抱闸开关粘连：主板对抱闸接触器无驱动信号，且输入检测点无输入信号，但抱闸开关有输入" , "Adhesion or short connection of brake switch"));
        add(new FaultCode("3802", "抱闸开关故障" , "Brake switch fault", "报闸开关不吸合：主板对抱闸接触器有驱动信号, 且输入检测点有输入信号，但抱闸开关没有输入" , "Non-adhesion or disconnection of brake switch"));
        // 4001 is a run request with no run feedback from the drive part. 4002 is that feedback
        // being lost mid-run. 4101 is the star-connection relay output disagreeing with its
        // feedback input.
        add(new FaultCode("4001", "运行信号故障" , "Operation signal fault", "一体机控制部分给出运行信号，而未收到驱动部分的运行信号反馈" , "Control part of AIO sends operation signal; whereas operation signal feedback from driving part is not received"));
        add(new FaultCode("4002", "运行信号故障" , "Operation signal fault", "电梯运行中，变频器运行信号丢失" , "Loss of operation signal on inverter during operation of the elevator"));
        add(new FaultCode("4101", "封星检测故障" , "Star-Delta contactor fault", "封星延时输出点与输入检测不一致 " , "Inconsistent input/output for Star-Delta contactor"));
        // 4201 pairs an overtravel with a slowdown switch one level further in that would not
        // normally be active at the same time.
        add(new FaultCode("4201", "减速开关动作错误" , "Error to deceleration switch action", "上行越层并且下一级强慢开关同时动作或下行越层同时上一级强慢开关同时动作" , "Overtravel in upward movement and the lower level forces slow open/close, or overtravel in downward movement and the upper level forces slow open / close"));
        // The 45 group compares the door-zone switch, the low-speed output and the feedback from
        // the pre-opening module against one another. 4504 fires when the module reports active
        // while the main lock is closed and feedback speed exceeds 0.5 m/s.
        add(new FaultCode("4502", "提前开门继电器检测故障" , "Pre-opening relay (SR) detection fault", "门区低速无输出，但是SR模块反馈有输入" , "Pre-opening detection from SR (zone signal and low-speed signal) is positive while real zone signal and low-speed signal are negative"));
        add(new FaultCode("4503", "提前开门继电器检测故障" , "Pre-opening relay (SR) detection fault", "1）两个平层开关均在，但门区开关无输入； 或 2）门区开关有效且低速输出，但SR模块无反馈输入； 或 3）门区开关有效且低速输出，SR模块反馈输入有效，K39无输出，但是总门锁不闭合" , "Pre-opening detection from SR (zone signal and low-speed signal) is negative while real zone signal and low-speed signal are positive"));
        add(new FaultCode("4504", "提前开门继电器检测故障" , "Pre-opening relay (SR) detection fault", "总门锁闭合，SR模块反馈输入有效，电梯反馈速度超过0.5m/s" , "The pre-opening relay (SR) output is detected inconsistent with the pre-opening for over 0.5m/s"));
        add(new FaultCode("4505", "提前开门继电器检测故障" , "Pre-opening relay (SR) detection fault", "两个平层开关均断开，但SR模块反馈有输入，或门区开关有效" , "Leveling switches are negative, whereas pre-opening detection point or door zone switch is positive"));
        add(new FaultCode("4901", "通讯故障" , "Communication fault", "驱动和控制部分通讯故障" , "Communication fault from drive and control parts"));
        add(new FaultCode("5001", "参数读取故障" , "Parameter reading error", "参数读取故障" , "Read parameter fault from main control panel in case of power-on"));
        // 5101 covers the car leaving the door zone during pre-opening or re-leveling, or while
        // parked. 5201 needs a synchronous machine in automatic mode with shaft learning complete.
        add(new FaultCode("5101", "轿厢意外移动保护" , "Unintended car movement protection", "1、提前开门或开门再平层时运行出门区； 2、电梯停车时遛出门区" , "The lift leaves the door zone while pre-opening or re-leveling; unintended movement after car stops"));
        add(new FaultCode("5201", "UCM参数设置错误" , "UCM parameters setting error", "同步电梯自动状态下，且电梯井道自学习已经完成，接收到变频器UCM参数设置错误标志" , "For synchronous elevator, in automatic mode, shaft teach-in is completed; UCM parameters setting received from AIO is error"));
        // In the 54 group, 5401 and 5402 catch a car-door lock high-voltage input while that door
        // is fully open, and 5403 and 5404 catch a bridged main lock on each side. 5405 is a
        // bypass active outside inspection while the safety loop is closed.
        add(new FaultCode("5401", "门锁短接故障" , "Door lock short bridged", "电梯停车时，前门开门到位，且轿门锁高压有输入" , "Input from car front door lock is positive after opening to the designated position"));
        add(new FaultCode("5402", "门锁短接故障" , "Door lock short bridged", "电梯停车时，后门开门到位，且轿门锁高压有输入" , "Input from car rear door lock is positive after opening to the designated position"));
        add(new FaultCode("5403", "门锁短接故障" , "Door lock short bridged", "前门总门锁短接" , "Main front door lock short bridged"));
        add(new FaultCode("5404", "门锁短接故障" , "Door lock short bridged", "后门总门锁短接" , "Main rear door lock short bridged"));
        add(new FaultCode("5405", "门锁短接故障" , "Door lock short bridged", "安全回路接通时，非检修时旁路" , "Bypass active while safety loop is connected under non inspection"));
        // 6001 to 6201 are start and stop sequencing faults. 6401 is raised when the single-arm
        // brake test measures more than 20 mm of movement.
        add(new FaultCode("6001", "基极封锁故障" , "Base closure fault", "运行中检测到输出接触器触点断开立即关断一体机输出" , "Once disconnection to output contactor contact is detected during operation, AIO output is to be cut off immediately"));
        add(new FaultCode("6101", "启动信号故障" , "Startup signal fault", "抱闸打开后，没有收到驱动部分返回的零伺服结束信号" , "After the brake is opened, no zero servo terminal signal is received returning from the drive part"));
        add(new FaultCode("6201", "无速度输出" , "No speed output", "启动后，电梯给出速度一直是0 ，电梯不动。 " , "After startup, the elevator maintains the speed at 0, and the elevator does not move"));
        add(new FaultCode("6401", "单臂抱闸测试制动力不足" , "Lack of brake torque", "单臂抱闸制动力测试时,检测到位移距离>20mm" , "Moving distance> 20mm when testing brake torque"));
        // 2701 and 2801 are listed here beside the leveling teach-in checks rather than beside
        // 2702 and 2802, so any code that relies on group order must not assume adjacent entries
        // share a prefix.
        add(new FaultCode("2701", "未检测到上平层开关" , "Upward leveling switch is not detected", "电梯上行时，下平层开关OFF期间上平层开关未发生变化。" , "When downward leveling switch is OFF, upward leveling signal remains unchanged"));
        add(new FaultCode("2801", "未检测到下平层开关" , "Downward leveling switch is not detected", "电梯上行时，上平层开关OFF期间下平层开关未发生变化。" , "When upward leveling switch is OFF, downward leveling signal remains unchanged"));
        // 6802 treats the switch pair going from ON,ON to OFF,ON as wired the wrong way round.
        // 6801 fires when the level-1 down slowdown switch goes from on to off and neither
        // leveling switch has changed.
        add(new FaultCode("6801", "两个平层开关都未检测到" , "Both leveling switches are not detected", "电梯上行时，1级下减速开关从on到off，两个平层开关都未变化" , "When lower deceleration switch is turned from ON to OFF, leveling signal remains unchanged"));
        add(new FaultCode("6802", "平层开关反接" , "Reverse connection of leveling switch", "上、下平层开关状态从ON、ON到OFF、ON，出现这种情况认为平层开关反接" , "Upward/downward leveling switches are at the status of ON/ON to OFF/ON; which shows reverse connection"));
        // Two derived values bound the leveling geometry: (plate + spacing) / 2 must lie between
        // 100 and 900 mm, and (plate − spacing) / 2 between 10 and 200 mm. Example: a 300 mm plate
        // with 100 mm spacing gives 200 and 100, both within range. A 1000 mm plate with 900 mm
        // spacing gives 950, which raises 6803.
        add(new FaultCode("6803", "平层插板太长" , "Leveling plate is extremely long", "(平层插板长度 + 平层开关间距)/2大于900mm." , "(Length of plate + distance of the switch)/2>900mm"));
        add(new FaultCode("6804", "平层插板太短" , "Leveling plate is extremely short", "(平层插板长度 + 平层开关间距)/2小于100mm" , "(Length of plate + distance of the switch)/2<100mm"));
        add(new FaultCode("6805", "平层区太长" , "Leveling zone is extremely long", "(平层插板长度 – 平层开关间距)/2大于200mm" , "(Length of plate - distance of the switch)/2>200mm"));
        add(new FaultCode("6806", "平层区太短" , "Leveling zone is extremely short", "(平层插板长度 – 平层开关间距)/2小于10mm" , "(Length of plate - distance of the switch)/2<10mm"));
        // 6901 compares the floor count found by teach-in with the configured count. 6902 rejects
        // any storey taller than 8 m.
        add(new FaultCode("6901", "自学习楼层与设置楼层不符" , "Inconsistency between the number of floor teached in from plates and the number of floor in settings", "通过自学习学得的楼层与参数设置的楼层不一致" , "Inconsistency between the number of floor teached in from plates and the number of floor in settings"));
        add(new FaultCode("6902", "楼层高度太长" , "Maximum storey height is extremely long", "楼层高度大于8m" , "Maximum storey height is over 8m"));
        // In groups 10 to 17, suffix 01 means that slowdown level was not learned, and suffix 02
        // means its learned point is too close to the terminal floor. The 01 and 02 entries sit
        // here rather than beside the 03 to 08 entries.
        add(new FaultCode("1101", "1级下减速开关丢失" , "1st downward deceleration switch loss", "1级下减速开关以上的减速开关动作时，未学习到1级下减速开关" , "1st downward deceleration switch is not learned"));
        // With more than one slowdown level, the level-1 point must lie beyond 3/5 of the end
        // floor's height. Example: a 4000 mm bottom floor needs at least 2400 mm. With a single
        // level, the shortest deceleration distance is used instead.
        add(new FaultCode("1102", "1级下减速开关距端站距离太短" , "Distance between terminal station and 1st downward deceleration switch is extremely short", "当减速开关级数大于1级，1级下减速开关动作位置低于底层楼层高度位置的3/5否则，1级下减速开关动作位置低于最短减速距离" , "The position of 1st downward deceleration switch action is shorter than the lowest deceleration distance"));
        add(new FaultCode("1001", "1级上减速开关丢失" , "1st upward deceleration switch loss", "未学习到1级上减速开关" , "1st upward deceleration switch is not learned"));
        add(new FaultCode("1002", "1级上减速开关距端站距离太短" , "Distance between terminal station and 1st upward deceleration switch is extremely short", "当减速开关级数大于1级，1级上减速开关动作位置高于顶层楼层高度位置的3/5否则，1级上减速开关动作位置高于最短减速距离" , "The position of 1st upward deceleration switch action is longer than the lowest deceleration distance"));
        add(new FaultCode("1301", "2级下减速开关丢失" , "2nd downward deceleration switch loss", "2级下减速开关以上的减速开关动作时，未学习到2级下减速开关" , "2nd downward deceleration switch is not learned"));
        // For level 2, S runs from the bottom floor to the floor below the level-3 switch point,
        // and the threshold is 3/5 of S. Example: S = 10000 mm gives 6000 mm. This applies only
        // with more than two levels; otherwise the shortest deceleration distance applies.
        add(new FaultCode("1302", "2级下减速开关距端站距离太短" , "Distance between terminal station and 2nd downward deceleration switch is extremely short", "S=3级下减速开关动作点的下一个楼层位置-底层位置 当减速开关级数大于2级，2级下减速开关动作位置低于S的3/5否则，2级下减速开关动作位置低于最短减速距离" , "The position of 2nd downward deceleration switch action is shorter than the lowest deceleration distance"));
        add(new FaultCode("1201", "2级上减速开关丢失" , "2nd upward deceleration switch loss", "2级上减速开关以上的减速开关动作时，未学习到2级上减速开关" , "2nd upward deceleration switch is not learned"));
        // The upward form mirrors 1302. S runs from the floor above the level-3 up switch point to
        // the top floor, again with the 3/5 threshold.
        add(new FaultCode("1202", "2级上减速开关距端站距离太短" , "Distance between terminal station and 2nd upward deceleration switch is extremely short", "S=顶层位置-3级上减速开关动作点的上一个楼层位置 当减速开关级数大于2级，2级上减速开关动作位置高于S的3/5否则，2级上减速开关动作位置高于最短减速距离" , "The position of 2nd upward deceleration switch action is longer than the lowest deceleration distance"));
        add(new FaultCode("1501", "3级下减速开关丢失" , "3rd downward deceleration switch loss", "3级下减速开关以上的减速开关动作时，未学习到3级下减速开关" , "3rd downward deceleration switch is not learned"));
        add(new FaultCode("1502", "3级下减速开关距端站距离太短" , "Distance between terminal station and 3rd downward deceleration switch is extremely short", "S=4级下减速开关动作点的下一个楼层位置-底层位置 当减速开关级数大于3级，3级下减速开关动作位置低于S的3/5否则，3级下减速开关动作位置低于最短减速距离" , "The position of 3rd downward deceleration switch action is shorter than the lowest deceleration distance"));
        add(new FaultCode("1401", "3级上减速开关丢失" , "3rd upward deceleration switch loss", "3级上减速开关以上的减速开关动作时，未学习到3级上减速开关" , "3rd upward deceleration switch is not learned"));
        add(new FaultCode("1402", "3级上减速开关距端站距离太短" , "Distance between terminal station and 3rd upward deceleration switch is extremely short", "S=顶层位置-4级上减速开关动作点的上一个楼层位置 当减速开关级数大于3级，3级上减速开关动作位置高于S的3/5否则，3级上减速开关动作位置高于最短减速距离" , "The position of 3rd upward deceleration switch action is longer than the lowest deceleration distance"));
        // Level 4 has no 3/5 rule in its texts. 1702 and 1602 compare only against the shortest
        // deceleration distance.
        add(new FaultCode("1701", "4级下减速开关丢失" , "4th downward deceleration switch loss", "4级下减速开关以上的减速开关动作时，未学习到4级下减速开关" , "4th lower deceleration switch is not learned"));
        add(new FaultCode("1702", "4级下减速开关距端站距离太短" , "Distance between terminal station and 4th downward deceleration switch is extremely short", "4级下减速开关动作位置低于最短减速距离" , "The position of 4th lower deceleration switch action is shorter than the lowest deceleration distance"));
        add(new FaultCode("1601", "4级上减速开关丢失" , "4th upward deceleration switch loss", "4级上减速开关以上的减速开关动作时，未学习到4级上减速开关" , "4th upward deceleration switch is not learned"));
        add(new FaultCode("1602", "4级上减速开关距端站距离太短" , "Distance between terminal station and 4th upward deceleration switch is extremely short", "4级上减速开关动作位置高于最短减速距离" , "The position of 4th upwarddeceleration switch action is longer than the lowest deceleration distance"));
        // From here on, the fourth and fifth strings list possible causes separated by semicolons
        // rather than giving one trigger condition. In 7101, for example, each language gives ten
        // causes in the same order.
        add(new FaultCode("7101", "模块过流保护" , "Module over-current protection", "直流端电压过高;外围有短路现象;输出有缺相;编码器故障;编码器相位错;电动机相位错;相位角自学习不正确;相位自学习时电流不够;硬件接触不良或损坏;变频器内部插接件松动" , "Over-voltage to DC terminal;Peripheral short circuit;Output open phase;Encoder fault;Wrong phase to encoder;Wrong phase to motor;Incorrect self teach-in of phase angle;Inadequate current for self teach-in of phase;Poor contact or damage to hardware;Connectors inside the inverter become loose"));
        add(new FaultCode("7201", "ADC故障" , "ADC fault", "电流传感器损坏;电流采样回路有问题" , "Current sensor damaged;Problems with current sampling circuit"));
        add(new FaultCode("7301", "散热器过热" , "Radiator overheating", "环境温度过高;风道阻塞;风扇异常;温度检测电路故障" , "Extremely high ambient temperature;Duct obstructed;Fan is abnormal;Fault to temperature detection circuit"));
        add(new FaultCode("7401", "制动单元故障" , "Fault to brake unit", "制动单元损坏;外部制动电阻线路短路" , "Brake unit damaged;External braking resistor circuit short-circuit"));
        // Each of 7501 to 7701 names a single drive-side symptom, and its cause list names the
        // conditions that commonly produce it.
        add(new FaultCode("7501", "熔丝断故障" , "Fuse-off failure", "电流过大导致熔断保险丝" , "Burn-out of fuse incurred by excessive current"));
        add(new FaultCode("7601", "输出过力矩" , "Excessive output torque", "输入电源电压过低;电机堵转或负载严重突变;编码器故障;输出有缺相" , "Extremely low input supply voltage;Motor stall or serious load mutation;Encoder fault;Open phase for output"));
        add(new FaultCode("7701", "速度偏差" , "Velocity deviation", "加速时间太短;负载太大;电流限制太低" , "Extremely short acceleration time;Extremely high load;Extremely low current limit"));
        // 7801 and 7901 are the two bus-voltage limits, over and under. The later entries 9301 and
        // 9901 cover the input side.
        add(new FaultCode("7801", "母线过压保护" , "Busbar over-voltage protection", "输入电源电压异常;电机高速旋转中再次快速启动;负载转动惯量过大;减速时间太短;制动电阻阻值太大或没有接;输入电源异常;负载转动惯量过大;制动电阻阻值太大或没有接" , "Abnormality to input power supply;The motor is quickly restarted in high-speed rotation;Excessive load inertia;Deceleration time is too short;The braking resistor has an extremely large value or is disconnected;Abnormal input power supply;Excessive load inertia;The braking resistor has an extremely large value or is disconnected"));
        add(new FaultCode("7901", "母线欠电压" , "Busbar under-voltage", "电源电压低于设备最低工作电压;发生瞬时停电;输入电源的电压变动太大;电源的接线端子松动;内部开关电源异常;在同一电源系统中存在大启动电流的负载" , "Supply voltage is below the minimum operating voltage of equipment;Instantaneous power failure;Significant change in voltage of input power supply;The power wiring terminal becomes loose;Internal switching power is abnormal;High starting current load in the same power system"));
        add(new FaultCode("8001", "输出缺相" , "Output open phase", "变频器输出侧接线异常，漏接或存在断线;输出端子松动;电机功率太小，在变频器最大适用电机容量的1/20以下;输出三相不平衡" , "Abnormal, or ignored connection or disconnection in converter output side connection;Output terminal becomes loose;Motor power is extremely low, which is below 1/20 maximum applicable motor capacity;Imbalance to output three-phase"));
        // 8101 lists causes for the acceleration phase. 10101, near the end, is the high-speed
        // counterpart.
        add(new FaultCode("8101", "电机低速过流（加速运行中）" , "Motor overcurrent at low speed (acceleration)", "电网电压低;电机参数设置不正常;电机运转中直接快速启动;电网电压低;负载转动惯量过大;电机参数设置不正常;减速时间太短;运行中负载突变;电机参数设置不正常" , "Extremely low grid voltage;Abnormal motor parameters;Motor quickly restarts during operation;Extremely low grid voltage;Extremely high load inertia;Abnormal motor parameters;Deceleration time is too short;Load mutation during operation;Improper setting of motor parameters" ));
        add(new FaultCode("8201", "编码器故障" , "Encoder fault", "编码器连接不正确;编码器无信号输出;编码器连线断线;功能码设置异常" , "Improper connection of encoder;No signal output from encoder;Encoder wiring disconnected;Abnormal function coder setup"));
        add(new FaultCode("8301", "停车时检测到电流" , "Current detected at stop", "电机停车时电流流动未有效阻断" , "Current not effectively blocked when the motor stops"));
        add(new FaultCode("8401", "运行中速度反向" , "Velocity reversal during operation", "运行时速度逆向;编码器与电机相序不一致;启动时电机反转，电流到达限制电流" , "Reverse speed during operation;Inconsistent phase sequence between encoder and motor;Motor reverses at startup, and current is up to the limit value"));
        add(new FaultCode("8501", "停车时检测到速度" , "Velocity detected at stop", "抱闸松，电梯溜车;编码器受干扰，或编码器松动" , "Brake becomes loose, and the elevator car slides;Encoder is interfered or becomes loose"));
        add(new FaultCode("8601", "电机相序错" , "Motor phase sequence error", "电机线接反" , "Reverse wiring of motor"));
        // 8701 and 8801 are drive-side overspeed within the allowed maximum, split by direction.
        // 10001 is overspeed beyond that maximum, and 2301 is the control-side speed check.
        add(new FaultCode("8701", "同向超速（最大速度允许范围内）" , "Overspeed in the same direction (within the maximum allowed range)", "同步电机失磁状态产生飞车;同步电机角度自学习不对;编码器参数设置错误或受干扰;正向负载过大或负载突变" , "Galloping in the field-loss status of synchronous motor;Incorrect self teach-in of synchronous motor angle;Encoder parameters are not correctly set or interfered;Excessive forward load or load mutation"));
        add(new FaultCode("8801", "反向超速（最大速度允许范围内）" , "Overspeed in the reverse direction (within the maximum allowed range)", "同步电机失磁状态产生飞车;同步电机角度自学习不对;编码器参数设置错误或受干扰;反向负载过大或负载突变" , "Galloping in the field-loss status of synchronous motor;Incorrect self teach-in of synchronous motor angle;Encoder parameters are not correctly set or interfered;Excessive reverse load or load mutation"));
        add(new FaultCode("8901", "UVW编码器相序错" , "UVW encoder phase sequence error", "编码器连线有问题或参数设置有误" , "Problem with encoder connection or wrong parameters"));
        add(new FaultCode("9001", "编码器通讯故障" , "Encoder communication failure", "编码器有故障" , "Encoder fault"));
        // 9101 watches instantaneous three-phase current. 9701 watches the effective value, so a
        // brief spike and a sustained overload raise different codes.
        add(new FaultCode("9101", "abc过电流（三相瞬时值）" , "abc over-current (three-phase instantaneous value)", "电机单相对地短路;编码器故障;编码器相位错;电动机相位错;相位角自学习不正确;相位自学习时电流不够;驱动板检测回路出错" , "Motor single-phase grounding short circuit;Encoder fault;Encoder phase sequence error;Motor phase sequence error;Improper self teach-in of phase angle;Insufficient current during self teach-in of phase;Error detected on circuit driver board"));
        add(new FaultCode("9201", "制动器检测故障" , "Brake detection failure", "输出继电器没有动作;继电器动作制动器没有打开;反馈元件没检测到信号" , "Output relay is not in action;Output Relay acts but brake is not activated;No signal detected by feedback element"));
        add(new FaultCode("9301", "输入过电压" , "Input over-voltage", "进线电压过高;开关电源电压检测回路有问题" , "Extremely high incoming voltage;Problems with switching power supply voltage detection circuit"));
        add(new FaultCode("9401", "UVW编码器断线" , "UVW encoder disconnection", "编码器接线回路问题" , "Problems with encoder wiring circuit"));
        add(new FaultCode("9601", "编码器未自学习" , "No self teach-in of encoder", "同步电机未学习编码器角度" , "Synchronous motor fails to learn encoder angle"));
        add(new FaultCode("9701", "输出过电流（有效值）" , "Output over-current (valid value)", "过多时间运行在过载状态下，负载越大，时间越短;电机堵转;电机线圈短路;编码器故障;编码器相位错;电动机相位错;相位角自学习不正确;相位自学习时电流不够;输出短路" , "Prolonged running under overload; the greater the load, the shorter the time;Motor stall;Motor coil short circuit;Encoder fault;Encoder phase sequence error;Motor phase sequence error;Improper self teach-in of phase angle;Insufficient current during self teach-in of phase;Output short circuit"));
        add(new FaultCode("9801", "Sincos编码器故障" , "SIN/COS encoder fault", "编码器损坏或线路有错" , "Encoder is damaged or circuit is incorrect"));
        add(new FaultCode("9901", "输入缺相" , "Input open phase", "输入侧电压异常;输入电压缺相;输入侧接线端子松动" , "Abnormal voltage on the input side;Open phase to input voltage;Wiring terminal on the input side becomes loose"));
        // This is the first five-digit code, so the prefix becomes three digits: 100 with sub-case
        // 01.
        add(new FaultCode("10001", "超速保护（超过最大速度保护限制）" , "Overspeed protection (protection against exceeding the maximum speed limit)", "编码器参数设置错误或受干扰;负载突变;超速保护参数设置错误" , "Encoder parameter error or interference;Load mutation;Incorrect setting of overspeed protection parameters"));
        add(new FaultCode("10101", "电机高速过电流" , "High-speed over-current to motor", "电网电压低;运行中负载突变;电机参数设置不正常;编码器参数设置错误或受干扰" , "Extremely low grid voltage;Load mutation during operation;Abnormal setting of motor parameters;Encoder parameter error or interference"));
        add(new FaultCode("10201", "接地保护" , "Grounding protection", "接线错误;电机异常;变频器输出侧对地漏电流过大" , "Wiring error;Motor is abnormal;Over-current leakage of converter output side against grounding"));
        add(new FaultCode("10301", "电容老化" , "Capacitor aging", "变频器电容老化" , "Inverter capacitor aging"));
        add(new FaultCode("10401", "外部故障" , "External fault", "外部有输入故障信号" , "Fault signal on external input"));
        add(new FaultCode("10501", "输出不平衡" , "Unbalanced output", "变频器输出侧接线异常，漏接或存在断线;电机三相不平衡" , "Abnormal wiring, missing or disconnection to inverter output side;Unbalanced motor three phases"));
        add(new FaultCode("10601", "参数设置错误" , "Parameter setting error", "参数设置不正确" , "Improper parameter setting"));
        add(new FaultCode("10701", "电流传感器故障" , "Fault to current sensor", "驱动板硬件故障" , "Fault to driver board hardware"));
        add(new FaultCode("10801", "制动电阻短路" , "Short circuit to braking resistor", "外部制动电阻线路短路" , "Short circuit to external braking resistor circuit"));
        // 10901 checks instantaneous phase current while the drive is not running, which separates
        // it from 9101.
        add(new FaultCode("10901", "电流瞬时值过大" , "Current instantaneous value is too high", "Ia、Ib、Ic不运行时三相电流瞬时值过大报警" , "When Ia, Ib, Ic is not in operation, instantaneous value of three-phase current is too large and reports alarm"));
        add(new FaultCode("11201", "IGBT短路保护" , "IGBT short-circuit protection", "外围有短路现象" , "Peripheral short circuit"));
        add(new FaultCode("11301", "一体机通讯故障" , "Communication failure to AIO", "变频器内部插接件松动;硬件接触不良或损坏" , "Connectors inside inverter become loose;Poor contact or damage to hardware"));
        // 11401 names a transient drop of more than 46 V on the three-phase input as one cause,
        // alongside a damaged charging relay.
        add(new FaultCode("11401", "充电继电器故障" , "Fault to charging relay", "充电继电器损坏;三相输入电源电压瞬间跌落值超过46V" , "Charging relay is damaged;The transient drop of three-phase input power voltage exceeds 46V"));
        // The Chinese and English texts of 11501 are checks to carry out rather than causes. 11601
        // is the effective-value counterpart of 11501.
        add(new FaultCode("11501", "I2t瞬时值过流" , "Over-current to I2t instantaneous value", "检查散热器温升是否太高，环境温度是否太高；检查风扇是否有问题" , "Check for extremely high temperature rise of radiator and ambient temperature; check if there is any problem with the fan"));
        add(new FaultCode("11601", "I2t有效值过流" , "Over-current to I2t effective value", "电机持续过功率运行" , "Prolonged over-power operation of motor"));
        add(new FaultCode("11701", "控制板识别错误" , "Control board recognition error", "控制板不匹配" , "Control board mismatch"));
        add(new FaultCode("11801", "制动单元粘连故障" , "Brake unit adhesion fault", "制动单元损坏" , "Brake unit broken"));
        // This is the last entry. An add placed after it appends to the end of the list, which
        // keeps the insertion order that any index-based use of the list depends on.
        add(new FaultCode("12101", "系统禁止运行" , "System prohibit operation", "系统禁止运行故障，如输入缺相保护" , "System prohibit operation,such as input out-phase"));
    }};
}
