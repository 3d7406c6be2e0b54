package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * Practical record filled from a response. Apart from isVideo, it only stores and returns values.
 * The PRACTICAL_STATUS_* codes span 100 to 104.
 */
public class Practical extends Base{

    /**
     * 现实情况，已阅读
     */
    public static final int PRACTICAL_STATUS_READ = 100;
    /**
     * 现实情况，未阅读
     */
    public static final int PRACTICAL_STATUS_NOREAD = 101;
    /**
     * 现实情况，未提交
     */
    public static final int PRACTICAL_STATUS_NOCOMMIT= 102;
    /**
     * 现实情况，阅读中
     */
    public static final int PRACTICAL_STATUS_READDING= 103;
    /**
     * 现实情况，阅读失败
     */
    public static final int PRACTICAL_STATUS_READFAILURE= 104;
	/**
	 * Most ids here are int, while realiaVideoId is long. Ids above 2,147,483,647 fit only in
	 * realiaVideoId.
	 */
	private  int courseId;
	private  String courseName;
	private  String feedBackDes;
	/**
	 * 最近一次提交的状态
	 */
	private  boolean lastCommitStatus;
	private  int lessonId;
	private  List<VideoMaterial> materialVOS;
	private  int organizeId;
	private  String organizeName;
	private  int realiaMatterId;
	private  String realiaMatterName;
	private List<String> realiaMatterUrls;
	private  long realiaVideoId;
	/**
	 * realiaVideoIds and status are typed Object and hold whatever the deserializer produced, so
	 * cast them only after an instanceof check.
	 */
	private  Object realiaVideoIds;
	private  int realiaVideoType;
	private  int staffId;
	private  String staffName;
	private  Object status;
	private  int teacherRealiaStatus;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getFeedBackDes() {
		return feedBackDes;
	}

	public void setFeedBackDes(String feedBackDes) {
		this.feedBackDes = feedBackDes;
	}

	public boolean isLastCommitStatus() {
		return lastCommitStatus;
	}

	public void setLastCommitStatus(boolean lastCommitStatus) {
		this.lastCommitStatus = lastCommitStatus;
	}

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public List<VideoMaterial> getMaterialVOS() {
		return materialVOS;
	}

	/**
	 * Lists are stored as given, not copied, so the caller's later changes show through.
	 */
	public void setMaterialVOS(List<VideoMaterial> materialVOS) {
		this.materialVOS = materialVOS;
	}

	public int getOrganizeId() {
		return organizeId;
	}

	public void setOrganizeId(int organizeId) {
		this.organizeId = organizeId;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}

	public int getRealiaMatterId() {
		return realiaMatterId;
	}

	public void setRealiaMatterId(int realiaMatterId) {
		this.realiaMatterId = realiaMatterId;
	}

	public String getRealiaMatterName() {
		return realiaMatterName;
	}

	public void setRealiaMatterName(String realiaMatterName) {
		this.realiaMatterName = realiaMatterName;
	}

	public long getRealiaVideoId() {
		return realiaVideoId;
	}

	public void setRealiaVideoId(long realiaVideoId) {
		this.realiaVideoId = realiaVideoId;
	}

	public Object getRealiaVideoIds() {
		return realiaVideoIds;
	}

	public void setRealiaVideoIds(Object realiaVideoIds) {
		this.realiaVideoIds = realiaVideoIds;
	}

	public int getRealiaVideoType() {
		return realiaVideoType;
	}

	public void setRealiaVideoType(int realiaVideoType) {
		this.realiaVideoType = realiaVideoType;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public int getTeacherRealiaStatus() {
		return teacherRealiaStatus;
	}

	public void setTeacherRealiaStatus(int teacherRealiaStatus) {
		this.teacherRealiaStatus = teacherRealiaStatus;
	}

	/**
	 * True only when realiaVideoType equals 100, the value of PRACTICAL_STATUS_READ, so changing
	 * that constant changes this result as well. Any other type, including the default 0, gives
	 * false.
	 */
	public boolean isVideo() {
		return PRACTICAL_STATUS_READ == this.realiaVideoType;
	}

	public List<String> getRealiaMatterUrls() {
		return realiaMatterUrls;
	}

	public void setRealiaMatterUrls(List<String> realiaMatterUrls) {
		this.realiaMatterUrls = realiaMatterUrls;
	}
}
