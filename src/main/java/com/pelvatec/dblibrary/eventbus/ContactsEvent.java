/*
 * Event object telling the contacts screen which partial update to apply, read through
 * getEditType. The three kinds are initial load, incremental members and incremental relations,
 * tagged 1, 2 and 3.
 */
package com.pelvatec.dblibrary.eventbus;

/**
 * Description: 指定通知通讯录界面的局部更新内容
 */
public class ContactsEvent {

    private EditType editType;

    public ContactsEvent(EditType editType){
        this.editType = editType;
    }

    public enum EditType{
        ed_init(1),//初始化时更新通讯录
        ed_increment_member(2),//增量时更新成员
        ed_increment_relation(3);//增量时更新关系
        private int value;

        EditType(int value) {
            this.value = value;
        }
    }

    public EditType getEditType() {
        return editType;
    }
}
