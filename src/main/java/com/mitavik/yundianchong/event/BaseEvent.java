/*
 * Empty base type for events; it declares no fields or methods.
 */
package com.mitavik.yundianchong.event;

public class BaseEvent {
}
