/*
 * Carries one notification on EventBus: an int code plus a name and three untyped payloads, which
 * the receiver casts according to the code.
 */
package com.mitavik.yundianchong.event;

/**
 * Event posted through EventBus. value tells what happened; the other fields carry its data.
 */
public class NotifyEvent extends BaseEvent {
    /**
     * Defaults to 0. MySubscriber posts 1 after logging out on an invalid token, with every other
     * field left null.
     */
    private int value;
    private String name;
    /**
     * Untyped, so a wrong cast shows up only at runtime, as a ClassCastException.
     */
    private Object object;
    private Object object1;
    private Object objectMsg;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public Object getObjectMsg() {
        return objectMsg;
    }

    public void setObjectMsg(Object objectMsg) {
        this.objectMsg = objectMsg;
    }
}
