/*
 * Carries a number and an enabled flag.
 */
package com.pelvatec.dblibrary.eventbus;

/**
 * Description: 服务器发送变更事件
 */
public class ServicerEvent {

    int number;
    boolean enabled;
    public ServicerEvent(int number,boolean enabled){
        this.enabled = enabled;
        this.number = number;
    }

    /**
     * This constructor leaves enabled at Java's default false, so isEnabled returns false.
     */
    public ServicerEvent(int number){
        this.number = number;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getNumber() {
        return number;
    }
}
