package com.talverio.android.learncenter.event;

/**
 * Posted on the default EventBus when a lesson has been learned, so that lists showing progress
 * can reload.
 */
public class Event {
}
