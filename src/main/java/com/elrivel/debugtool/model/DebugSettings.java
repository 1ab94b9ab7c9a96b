package com.elrivel.debugtool.model;

/**
 * A mutable flags holder with no validation and no synchronization. Booleans start false, direction
 * starts 0, and floor, control mode and run state start null until set.
 */
public class DebugSettings {
    private boolean auto;
    private boolean attendant;
    private boolean independent;
    private boolean hallTeach;
    private boolean locked;
    private boolean flood;
    private boolean fire;
    private boolean shaftLearning;
    private boolean buildingRocking;
    private boolean earthquake;
    private boolean ard;
    private boolean inspection;
    private boolean fault;
    private String floor;
    private boolean moving;
    /**
     * Any int is accepted, and nothing here checks the direction.
     */
    private int direction;
    /**
     * The control mode and run state are kept as given. LocalizedString assigns its texts only in
     * its constructor, so sharing one instance between settings cannot change either text.
     */
    private LocalizedString controlMode;
    private LocalizedString runState;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setControlMode(LocalizedString controlMode) {
        this.controlMode = controlMode;
    }

    /**
     * floor is stored without a null or empty check, so readers of getFloor must handle null.
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setRunState(LocalizedString runState) {
        this.runState = runState;
    }

    public void setAttendant(boolean attendant) {
        this.attendant = attendant;
    }

    public boolean isAttendant() {
        return attendant;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    public boolean isIndependent() {
        return independent;
    }

    public void setHallTeach(boolean hallTeach) {
        this.hallTeach = hallTeach;
    }

    public boolean isHallTeach() {
        return hallTeach;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setFlood(boolean flood) {
        this.flood = flood;
    }

    public boolean isFlood() {
        return flood;
    }

    public void setFire(boolean fire) {
        this.fire = fire;
    }

    public boolean isFire() {
        return fire;
    }

    public void setShaftLearning(boolean shaftLearning) {
        this.shaftLearning = shaftLearning;
    }

    public boolean isShaftLearning() {
        return shaftLearning;
    }

    public void setBuildingRocking(boolean buildingRocking) {
        this.buildingRocking = buildingRocking;
    }

    public boolean isBuildingRocking() {
        return buildingRocking;
    }

    public void setEarthquake(boolean earthquake) {
        this.earthquake = earthquake;
    }

    public boolean isEarthquake() {
        return earthquake;
    }

    public void setArd(boolean ard) {
        this.ard = ard;
    }

    public boolean isArd() {
        return ard;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setFault(boolean fault) {
        this.fault = fault;
    }

    public boolean isFault() {
        return fault;
    }

    public String getFloor() {
        return floor;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isMoving() {
        return moving;
    }

    public int getDirection() {
        return direction;
    }

    public LocalizedString getControlMode() {
        return controlMode;
    }

    public LocalizedString getRunState() {
        return runState;
    }
}
