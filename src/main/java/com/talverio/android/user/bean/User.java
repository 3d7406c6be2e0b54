/*
 * Holds the logged-in person's profile from the server: ids, contact and area data, a sex code and
 * the list of organizations. The copy constructor makes new ArrayLists for the three lists but
 * shares their elements, such as each Organize. Sex is a nullable Integer that is read through
 * isMan, and through getUISex, which UserSex.Converter turns into a label.
 */
package com.talverio.android.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in person as the server sends it (/person/login, /person/info). sex: 100 none,
 * 101 male, 102 female.
 */
public class User extends Base {
    /**
     * The codes held in sex. UserSex.Converter treats null and any unknown code like SEX_NONE.
     */
    public static final int SEX_NONE = 100;
    public static final int SEX_MALE = 101;
    public static final int SEX_FEMALE = 102;

    private long id;
    private long personId;
    private long ssoId;
    private String username;
    private String phone;
    private String name;
    /**
     * An Integer rather than an int, so a missing value stays null; isMan checks for null before
     * comparing.
     */
    private Integer sex;
    private String avatar;
    private long birthday;
    private String imAccount;
    /**
     * Returned by both getAccesstoken and getAccessToken, so the two getters give the same value.
     */
    private String accesstoken;
    private List<Organize> organizeList;

    public User() {
    }

    /**
     * Copies every field from user, which must not be null.
     */
    public User(User user) {
        this.id = user.id;
        this.personId = user.personId;
        this.ssoId = user.ssoId;
        this.username = user.username;
        this.phone = user.phone;
        this.name = user.name;
        this.sex = user.sex;
        this.avatar = user.avatar;
        this.birthday = user.birthday;
        this.imAccount = user.imAccount;
        this.accesstoken = user.accesstoken;
        // Copies the list itself, so adding or removing entries on one User leaves the other's
        // list unchanged; the Organize objects in it are the same instances.
        this.organizeList = user.organizeList == null ? null : new ArrayList<>(user.organizeList);
        this.areaName = user.areaName;
        this.areaNames = user.areaNames == null ? null : new ArrayList<>(user.areaNames);
        this.areaCode = user.areaCode;
        this.areaCodes = user.areaCodes == null ? null : new ArrayList<>(user.areaCodes);
        this.office = user.office;
        this.depart = user.depart;
        this.position = user.position;
        this.address = user.address;
        this.email = user.email;
        this.qq = user.qq;
        this.weChat = user.weChat;
    }

    public long getId() {
        return id;
    }

    public long getPersonId() {
        return personId;
    }

    public long getSsoId() {
        return ssoId;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public boolean isMan() {
        // Null and every code other than 101 count as not male, so SEX_NONE and SEX_FEMALE both
        // give false.
        return sex != null && sex == SEX_MALE;
    }

    public void setFormatSex(boolean man) {
        // Writes only 101 or 102; SEX_NONE can be set only through setSex.
        this.sex = man ? SEX_MALE : SEX_FEMALE;
    }

    public String getUISex() {
        // For example, null or 100 gives the none label and 101 gives the male label.
        return UserSex.Converter.toLabel(sex);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAccessToken() {
        return accesstoken;
    }

    public List<Organize> getOrganizeList() {
        return organizeList;
    }

    public void setOrganizeList(List<Organize> organizeList) {
        this.organizeList = organizeList;
    }

    /**
     * The organization of the list with that id, or null.
     */
    public IOrganize findOrganizeById(long organizeId) {
        // A missing list is treated like an id that is not in the list: both return null.
        if (organizeList == null) {
            return null;
        }
        for (Organize organize : organizeList) {
            // Null entries are skipped, and when ids repeat, the first matching organization is
            // returned.
            if (organize != null && organize.getId() == organizeId) {
                return organize;
            }
        }
        return null;
    }
    /**
     * The area, office and contact fields below are declared after the methods, but the copy
     * constructor copies them like the rest.
     */
    private String areaName;
    private List<String> areaNames;
    private String areaCode;
    private List<String> areaCodes;
    private String office;
    private String depart;
    private String position;
    private String address;
    private String email;
    private String qq;
    private String weChat;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the same label as getUISex.
     */
    public String getSexStr() {
        return getUISex();
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<String> getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(List<String> areaNames) {
        this.areaNames = areaNames;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public List<String> getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(List<String> areaCodes) {
        this.areaCodes = areaCodes;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
