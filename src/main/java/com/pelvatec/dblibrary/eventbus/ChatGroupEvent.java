/*
 * Event object holding one EditType that says which group chat list update occurred. Each of the
 * three kinds carries a fixed integer from 1 to 3.
 */
package com.pelvatec.dblibrary.eventbus;

/**
 * Description: 群聊界面的局部更新
 */
public class ChatGroupEvent {

    private EditType editType;

    public ChatGroupEvent(EditType editType){
        this.editType = editType;
    }

    public enum EditType{
        ed_init_con(1),//初始化时更新群聊列表
        ed_increment_send(2),//增量更新会话表成功后，更新数据库
        ed_increment_con(3);//轮询联系人增量返回更新会话列表
        private int value;

        EditType(int value) {
            this.value = value;
        }
    }

}
