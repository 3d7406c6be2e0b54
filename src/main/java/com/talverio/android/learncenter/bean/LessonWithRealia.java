package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * A lesson paired with its material. Numeric fields are primitives and read as 0 when missing;
 * list fields may be null. This class has no setter for age, and within it only getUIAge writes
 * that field.
 */
public class LessonWithRealia extends Base {
    /**
     * Indexed by age minus 100, so age codes 100 to 104 map to these five labels in order.
     * Reordering the array changes every displayed age.
     */
    public static final String[] AGES = {"0-1岁", "1-1.5岁", "1-3岁", "3-6岁", "0-6岁"};

    private int age;
    private String description;
    private String errorControl;
    private List<Content> dataList;
    private List<String> extend;
    private List<String> goal;
    private String hintLanguage;
    private int id;
    private String interestPoint;
    private List<String> mastery;
    private List<String> minorGoal;
    private String name;
    private int operationObject;
    private List<String> operationObjectNames;
    private String picUrl;
    private List<String> process;
    private List<String> purposeName;
    private int realiaId;
    private List<String> realiaImage;
    private int realiaMatterId;
    private String realiaName;
    private List<String> typeNames;
    private int videoId;
    private String videoName;
    private int videoType;
    private String videoUrl;

    public int getAge() {
        return age;
    }

    public List<Content> getDataList() {
        return dataList;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorControl() {
        return errorControl;
    }

    public List<String> getExtend() {
        return extend;
    }

    public List<String> getGoal() {
        return goal;
    }

    public String getHintLanguage() {
        return hintLanguage;
    }

    public int getId() {
        return id;
    }

    public String getInterestPoint() {
        return interestPoint;
    }

    public List<String> getMastery() {
        return mastery;
    }

    public List<String> getMinorGoal() {
        return minorGoal;
    }

    public String getName() {
        return name;
    }

    public int getOperationObject() {
        return operationObject;
    }

    public List<String> getOperationObjectNames() {
        return operationObjectNames;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getProcess() {
        return process;
    }

    public List<String> getPurposeName() {
        return purposeName;
    }

    public int getRealiaId() {
        return realiaId;
    }

    public List<String> getRealiaImage() {
        return realiaImage;
    }

    public int getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaName() {
        return realiaName;
    }

    public List<String> getTypeNames() {
        return typeNames;
    }

    public String getUIAge() {
        // A zero age is written back into the field as 100. After the first call, getAge returns
        // 100 instead of 0.
        if (age == 0) age = 100;
        // Expects age to be 0 or at least 100. For example, 103 gives index 3, "3-6岁", and 105
        // wraps to index 0. A nonzero age below 100 produces a negative remainder and throws
        // ArrayIndexOutOfBoundsException.
        return AGES[(age - 100) % AGES.length];
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDataList(List<Content> dataList) {
        this.dataList = dataList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorControl(String errorControl) {
        this.errorControl = errorControl;
    }

    public void setExtend(List<String> extend) {
        this.extend = extend;
    }

    public void setGoal(List<String> goal) {
        this.goal = goal;
    }

    public void setHintLanguage(String hintLanguage) {
        this.hintLanguage = hintLanguage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterestPoint(String interestPoint) {
        this.interestPoint = interestPoint;
    }

    public void setMastery(List<String> mastery) {
        this.mastery = mastery;
    }

    public void setMinorGoal(List<String> minorGoal) {
        this.minorGoal = minorGoal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationObject(int operationObject) {
        this.operationObject = operationObject;
    }

    public void setOperationObjectNames(List<String> operationObjectNames) {
        this.operationObjectNames = operationObjectNames;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProcess(List<String> process) {
        this.process = process;
    }

    public void setPurposeName(List<String> purposeName) {
        this.purposeName = purposeName;
    }

    public void setRealiaId(int realiaId) {
        this.realiaId = realiaId;
    }

    public void setRealiaImage(List<String> realiaImage) {
        this.realiaImage = realiaImage;
    }

    public void setRealiaMatterId(int realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaName(String realiaName) {
        this.realiaName = realiaName;
    }

    public void setTypeNames(List<String> typeNames) {
        this.typeNames = typeNames;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    /**
     * One titled group of strings inside dataList. Both title and data may be null when the
     * payload omits them.
     */
    public static class Content extends Base {

        private List<String> data;
        private String title;

        public List<String> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
