/*
 * Describes one goods kind: names, images, spec, brand, price and barcode text, stock counts, and
 * a nested list of constituent kinds of the same type. Most fields have only getters, but addNum,
 * enterNumber, intor and the check flag also have setters and can change after the object is
 * built. getAgeStr turns the numeric age code into a display label, and tagStr overrides the base
 * method with intor.
 */
package com.talverio.android.inventory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在库
 * 物品种类model
 */
public class GoodsKindModel extends BaseGoodLinkBean implements Serializable {
    private String goodsKindName;
    private long goodsKindId;
    private long priceTime;
    private String name;
    private ArrayList<String> image;
    private int goodsKindType;
    private String spec;
    private String brandName;
    private String lossMonth;
    private String remark;
    private ArrayList<String> typeNames;
    private String channelName;
    private String constituteName;
    private String unit;
    private String suggestedPrice;
    private String barcode;
    private int number;
    private int age;
    private boolean isCheck;
    private int addNum;
    private int enterNumber;
    private String code;
    private String intor;
    private int noNumber;
    private int inNumber;
    private ArrayList<String> goodsKindImage;
    /**
     * Each constituent is itself a GoodsKindModel, so entries can nest; the list is null unless it
     * gets a value from outside this class.
     */
    private ArrayList<GoodsKindModel> goodsKindConstitutes;
    private int inventoryNumber;


    /**
     * Maps the age code to a fixed label, for example 102 gives "1-3岁"; codes 100 to 104 each have
     * a label, and any other code, including the default 0, gives an empty string rather than
     * null.
     */
    public String getAgeStr() {
        String age = "";
        switch (this.age) {
            case 100:
                age = "0-1岁";
                break;
            case 101:
                age = "1-1.5岁";
                break;
            case 102:
                age = "1-3岁";
                break;
            case 103:
                age = "2-6岁";
                break;
            case 104:
                age = "0-6岁";
                break;
        }
        return age;
    }

    /**
     * Writes the flag that isChecked reads; the setter and getter names differ.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getGoodsKindName() {
        return goodsKindName;
    }

    public long getGoodsKindId() {
        return goodsKindId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public int getGoodsKindType() {
        return goodsKindType;
    }

    public String getSpec() {
        return spec;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLossMonth() {
        return lossMonth;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }

    public String getBarcode() {
        return barcode;
    }

    public ArrayList<String> getTypeNames() {
        return typeNames;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSuggestedPrice() {
        return suggestedPrice;
    }

    public String getConstituteName() {
        return constituteName;
    }

    public int getNumber() {
        return number;
    }

    public ArrayList<GoodsKindModel> getGoodsKindConstitutes() {
        return goodsKindConstitutes;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    /**
     * goodsKindCode is declared further down, next to tagStr, and is a separate field from code,
     * which getCode returns.
     */
    public String getGoodsKindCode() {
        return goodsKindCode;
    }

    public int getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(int enterNumber) {
        this.enterNumber = enterNumber;
    }

    public void setIntor(String intor) {
        this.intor = intor;
    }

    private String goodsKindCode;

    /**
     * The tag is intor, so it stays null until setIntor or some other assignment gives intor a
     * value.
     */
    @Override
    public String tagStr() {
        return intor;
    }


    public String getCode() {
        return code;
    }

    public int getNoNumber() {
        return noNumber;
    }

    public int getInNumber() {
        return inNumber;
    }

    public ArrayList<String> getGoodsKindImage() {
        return goodsKindImage;
    }

    public int getInventoryNumber() {
        return inventoryNumber;
    }

    public long getPriceTime() {
        return priceTime;
    }

    public boolean isChecked() {
        return isCheck;
    }
}
