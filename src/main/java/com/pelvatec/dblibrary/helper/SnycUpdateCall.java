package com.pelvatec.dblibrary.helper;

/**
 * <p>Description: 增量更新的回调
 */
public interface SnycUpdateCall {

    /**
     * 回调结果
     * @param succecss 是否操作成功
     */
    void onComplete(boolean succecss);
}
