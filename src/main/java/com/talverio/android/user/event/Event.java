package com.talverio.android.user.event;

import java.io.Serializable;

/**
 * Base type of the events posted on the EventBus.
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;
}
