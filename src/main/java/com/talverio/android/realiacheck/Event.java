package com.talverio.android.realiacheck;

/**
 * Posted on the default EventBus once spot-check feedback is submitted.
 */
public class Event {
}
