package com.smart.android.image;

/**
 * Image qualities the storage service can serve.
 */
public enum Quality {
    Quality30(30), Quality50(50), Quality75(75), Quality100(100);

    private final int value;

    Quality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
