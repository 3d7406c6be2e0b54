/*
 * Two-level teaching-aid taxonomy: top-level entries carry codes 100 to 109, and each child code
 * is its parent's code followed by three more digits, such as 100100 under 100. getTopLevelTypes
 * filters by numeric range, while getChildTypes matches decimal prefixes over values(). Both
 * therefore depend on this code scheme and on each parent being declared before its children.
 */
package com.talverio.android.inventory.enumtype;

import java.util.ArrayList;

/**
 * 教具分类
 */
public enum RealiaType {
    Realia1(100,"感官教具"),
    Realia2(101,"数学教具"),
    Realia3(102,"语文教具"),
    Realia4(103,"科教文化教具"),
    Realia5(104,"日常生活教具"),
    Realia6(105,"和平教育"),
    Realia7(106,"美劳教学"),
    Realia8(107,"音乐教学"),
    Realia9(108,"衍生教具"),

    Realia10(109,"运动教学"),

    Realia100100(100100,"幻觉"),
    Realia100101(100101,"触觉"),
    Realia100102(100102,"听觉"),
    Realia100103(100103,"嗅觉"),
    Realia100104(100104,"味觉"),
    Realia100105(100105,"其它"),

    Realia101100(101100,"量与数"),
    Realia101101(101101,"十进制"),
    Realia101102(101102,"线性计算"),
    Realia101103(101103,"四则运算"),
    Realia101104(101104,"文化性应用"),
    Realia101105(101105,"其它"),

    Realia102100(102100,"听"),
    Realia102101(102101,"说"),
    Realia102102(102102,"写"),
    Realia102103(102103,"读"),
    Realia102104(102104,"文法"),
    Realia102105(102105,"其它"),

    Realia103100(103100,"历史"),
    Realia103101(103101,"地理"),
    Realia103102(103102,"动物"),
    Realia103103(103103,"植物"),
    Realia103104(103104,"艺术"),
    Realia103105(103105,"音乐与律动"),
    Realia103106(103106,"其它"),

    Realia104100(104100,"优雅与礼仪"),
    Realia104101(104101,"粗大工作"),
    Realia104102(104102,"精细动作"),
    Realia104103(104103,"照顾环境"),
    Realia104104(104104,"食物预备"),
    Realia104105(104105,"照顾自己"),

    Realia105100(105100,"心灵"),
    Realia105101(105101,"心智"),
    Realia105102(105102,"情绪"),
    Realia105103(105103,"身体"),
    Realia105104(105104,"其它");



    private int code;
    private String label;

    RealiaType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Keeps every constant whose code is at most Realia10's 109; because all child codes have six
     * digits, this yields exactly the ten entries Realia1 to Realia10 in declaration order.
     */
    public static ArrayList<RealiaType> getTopLevelTypes(){
        ArrayList<RealiaType> lists=new ArrayList<>();
        RealiaType[] types=RealiaType.values();
        for (int i=0;i<types.length;i++){
            if (types[i].code<=Realia10.code) lists.add(types[i]);
        }
        return lists;
    }

    /**
     * Returns an empty list for null. For Realia2 (101), the prefix scan collects 101 and then
     * 101100 to 101105, and dropping index 0 leaves six children. For Realia10 (109) or any child
     * code, only the entry itself matches, so the result is empty.
     */
    public static ArrayList<RealiaType> getChildTypes(RealiaType type){
        ArrayList<RealiaType> lists=new ArrayList<>();
        RealiaType[] types=RealiaType.values();
        if (type!=null){
            int parent=type.code;
            // child codes start with the parent's code
            for (int i=0;i<types.length;i++){
                if ((""+types[i].code).startsWith(""+parent)) lists.add(types[i]);
            }
            // the first match is the parent itself
            if (lists.size()>0) lists.remove(0);
        }
        return lists;
    }
}
