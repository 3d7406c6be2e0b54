/*
 * Parcelable view models for a public class detail page: the detail itself plus nested lecturer,
 * catalog, class hour and attachment types. Each class writes its fields to a Parcel in a fixed
 * order and reads them back in the same order through its protected Parcel constructor, which its
 * CREATOR calls. The detail holds lecturer and catalog lists, each catalog holds class hours, and
 * each class hour holds attachments, so parceling the top object carries the whole tree. The
 * catalog type implements IGroup so the catalog adapter can use its class hours as child rows.
 */
package com.ralmelin.android.learncenter.discover.pubdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.learncenter.common.widget.delv.IGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicClassDetailVO implements Parcelable {

    /**
     * Written first to the parcel; among the constructors shown, only the private one sets it to
     * true.
     */
    private boolean placeholder;

    public long classId;
    public String title;
    public String coverUrl;
    public String intro;
    public boolean isPurchased;
    public boolean isFavorite;
    public boolean isFinished;
    public boolean isTop;
    public String status;
    public String subtitle;
    public String startDate;
    public String endDate;
    public String category;
    public String address;
    public boolean isFree;
    public boolean isLive;
    public int studyCount;
    /**
     * Null on instances from the public constructor; the private constructor fills it with a
     * one-element list holding the shared LecturerVO.DEFAULT.
     */
    public List<LecturerVO> lecturers;
    public String remark;

    /**
     * Each catalog becomes a group in the catalog adapter, and its getChildren supplies the child
     * rows.
     */
    public List<CourseCatalogVO> catalogs;
    // as PublicClassDTO.transformDetail() writes them
    public Long courseAssignmentId;
    public String name;
    public String image;
    public String h5Url;
    public boolean isApplied;
    public boolean isClosed;
    public boolean isDown;
    public boolean isFull;
    public String applyButtonText;
    public String applyTips;
    public boolean requireAudit;
    public String timeText;
    public String classHourText;
    public String summary;
    public int lecturerVisibility;
    public String h5ContentUrl;
    public boolean allowGather;

    static {
        new PublicClassDetailVO(true);
    }

    /**
     * Leaves every list null, every flag false and every number zero.
     */
    public PublicClassDetailVO() {
    }


    /**
     * Sets the placeholder flag and fills an immutable one-lecturer list and an empty mutable
     * catalog list, so neither list is null on such an instance.
     */
    private PublicClassDetailVO(boolean placeholder) {
        this.placeholder = placeholder;
        lecturers = Collections.singletonList(LecturerVO.DEFAULT);
        catalogs = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no field names, so this order must match the Parcel constructor
        // exactly. It also differs from declaration order: status comes after isFinished and
        // before isTop, and isFree and isLive come before startDate.
        dest.writeByte(this.placeholder ? (byte) 1 : (byte) 0);
        dest.writeLong(this.classId);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeString(this.intro);
        dest.writeByte(this.isPurchased ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.subtitle);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.category);
        dest.writeString(this.address);
        dest.writeInt(this.studyCount);
        // writeTypedList writes a marker for a null list, which createTypedArrayList reads back as
        // null; otherwise each element writes itself through its own writeToParcel.
        dest.writeTypedList(this.lecturers);
        dest.writeString(this.remark);
        dest.writeTypedList(this.catalogs);
        // writeValue writes a type tag before the value, so null round-trips, and readValue needs
        // a class loader to read it back.
        dest.writeValue(this.courseAssignmentId);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.h5Url);
        dest.writeByte(this.isApplied ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClosed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFull ? (byte) 1 : (byte) 0);
        dest.writeString(this.applyButtonText);
        dest.writeString(this.applyTips);
        dest.writeByte(this.requireAudit ? (byte) 1 : (byte) 0);
        dest.writeString(this.timeText);
        dest.writeString(this.classHourText);
        dest.writeString(this.summary);
        dest.writeInt(this.lecturerVisibility);
        dest.writeString(this.h5ContentUrl);
        dest.writeByte(this.allowGather ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order; a new field has to be added at the same position in both
     * methods.
     */
    protected PublicClassDetailVO(Parcel in) {
        this.placeholder = in.readByte() != 0;
        this.classId = in.readLong();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.intro = in.readString();
        this.isPurchased = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.isFinished = in.readByte() != 0;
        this.status = in.readString();
        this.isTop = in.readByte() != 0;
        this.subtitle = in.readString();
        this.isFree = in.readByte() != 0;
        this.isLive = in.readByte() != 0;
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.category = in.readString();
        this.address = in.readString();
        this.studyCount = in.readInt();
        // createTypedArrayList returns a new ArrayList, so a placeholder's immutable singleton
        // list comes back as a mutable list after a round trip.
        this.lecturers = in.createTypedArrayList(LecturerVO.CREATOR);
        this.remark = in.readString();
        this.catalogs = in.createTypedArrayList(CourseCatalogVO.CREATOR);
        this.courseAssignmentId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.image = in.readString();
        this.h5Url = in.readString();
        this.isApplied = in.readByte() != 0;
        this.isClosed = in.readByte() != 0;
        this.isDown = in.readByte() != 0;
        this.isFull = in.readByte() != 0;
        this.applyButtonText = in.readString();
        this.applyTips = in.readString();
        this.requireAudit = in.readByte() != 0;
        this.timeText = in.readString();
        this.classHourText = in.readString();
        this.summary = in.readString();
        this.lecturerVisibility = in.readInt();
        this.h5ContentUrl = in.readString();
        this.allowGather = in.readByte() != 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this static CREATOR field.
     */
    public static final Creator<PublicClassDetailVO> CREATOR = new Creator<PublicClassDetailVO>() {
        @Override
        public PublicClassDetailVO createFromParcel(Parcel source) {
            return new PublicClassDetailVO(source);
        }

        @Override
        public PublicClassDetailVO[] newArray(int size) {
            return new PublicClassDetailVO[size];
        }
    };

    /**
     * Attachment entry, carried in ClassHourVO.accessories and parceled with that class hour.
     */
    public static class AccessoryVO implements Parcelable {
        public String fileName;
        public String fileUrl;
        public String fileType;
        public Integer fileSize;
        // as Accessory.transform() writes them
        public String url;
        public String name;
        public String displayFileSize;

        public AccessoryVO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileName);
            dest.writeString(this.fileUrl);
            dest.writeString(this.fileType);
            // A nullable Integer can't go through writeInt, so a presence byte comes first: null
            // writes only 0, and 512 writes 1 followed by 512.
            if (this.fileSize == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.fileSize);
            }
            dest.writeString(this.url);
            dest.writeString(this.name);
            dest.writeString(this.displayFileSize);
        }

        protected AccessoryVO(Parcel in) {
            this.fileName = in.readString();
            this.fileUrl = in.readString();
            this.fileType = in.readString();
            // Mirror of the presence byte: 0 means null, and no int follows it.
            if (in.readByte() == 0) {
                this.fileSize = null;
            } else {
                this.fileSize = in.readInt();
            }
            this.url = in.readString();
            this.name = in.readString();
            this.displayFileSize = in.readString();
        }

        public static final Creator<AccessoryVO> CREATOR = new Creator<AccessoryVO>() {
            @Override
            public AccessoryVO createFromParcel(Parcel source) {
                return new AccessoryVO(source);
            }

            @Override
            public AccessoryVO[] newArray(int size) {
                return new AccessoryVO[size];
            }
        };
    }

    /**
     * One child row of a catalog, either a header caption or a class hour, parceled as part of
     * CourseCatalogVO.classHours.
     */
    public static class ClassHourVO implements Parcelable {
        /**
         * True makes the adapter show only catalogName and title as a caption, ignoring the UI
         * fields below.
         */
        public boolean isHeader = false;
        public long hourId;
        public String title;
        public int typeCode;
        public String catalogName;
        public String videoUrl;
        public long duration;
        public long watchedTime;
        public String sign;
        public long beginTime;
        public long endTime;
        public long startTime;
        public List<AccessoryVO> accessories;
        public Boolean finished;
        private boolean placeholder;
        // ui needs
        public int titleColor;
        public String hint;
        public int hintColor;
        /**
         * iconRes and backgroundRes are drawable ids that the adapter passes straight to
         * setImageResource and setBackgroundResource.
         */
        public int iconRes;
        public boolean showLock;
        public int backgroundRes;
        // as ClassHour.transform() writes them
        public String indexText;
        public Integer type;
        public Long dataId;
        public Long realiaVideoId;
        public long homeworkId;
        public String description;
        public boolean isContent;

        public ClassHourVO() {
        }

        private ClassHourVO(boolean placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in its own order, not declaration order: titleColor, typeCode, iconRes and
            // hint come right after title. The Parcel constructor follows this sequence.
            dest.writeByte(this.placeholder ? (byte) 1 : (byte) 0);
            dest.writeLong(this.hourId);
            dest.writeString(this.title);
            dest.writeInt(this.titleColor);
            dest.writeInt(this.typeCode);
            dest.writeInt(this.iconRes);
            dest.writeString(this.hint);
            dest.writeInt(this.hintColor);
            dest.writeByte(this.showLock ? (byte) 1 : (byte) 0);
            dest.writeInt(this.backgroundRes);
            dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
            dest.writeString(this.catalogName);
            dest.writeLong(this.startTime);
            dest.writeString(this.videoUrl);
            dest.writeLong(this.duration);
            dest.writeLong(this.watchedTime);
            dest.writeString(this.sign);
            dest.writeLong(this.beginTime);
            dest.writeLong(this.endTime);
            dest.writeTypedList(this.accessories);
            // Boolean.TRUE.equals maps both false and null to byte 0, so the reader gets false for
            // either.
            dest.writeByte(Boolean.TRUE.equals(this.finished)?(byte) 1:(byte) 0);
            dest.writeString(this.indexText);
            // The nullable type and id fields go through writeValue so null is kept, unlike
            // finished above.
            dest.writeValue(this.type);
            dest.writeValue(this.dataId);
            dest.writeValue(this.realiaVideoId);
            dest.writeLong(this.homeworkId);
            dest.writeString(this.description);
            dest.writeByte(this.isContent ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads field by field in the same sequence writeToParcel uses.
         */
        protected ClassHourVO(Parcel in) {
            this.placeholder = in.readByte() != 0;
            this.hourId = in.readLong();
            this.title = in.readString();
            this.titleColor = in.readInt();
            this.typeCode = in.readInt();
            this.iconRes = in.readInt();
            this.hint = in.readString();
            this.hintColor = in.readInt();
            this.showLock = in.readByte() != 0;
            this.backgroundRes = in.readInt();
            this.isHeader = in.readByte() != 0;
            this.catalogName = in.readString();
            this.startTime = in.readLong();
            this.videoUrl = in.readString();
            this.duration = in.readLong();
            this.watchedTime = in.readLong();
            this.sign = in.readString();
            this.beginTime = in.readLong();
            this.endTime = in.readLong();
            this.accessories = in.createTypedArrayList(AccessoryVO.CREATOR);
            // Always non-null after reading, even if it was null before writing.
            this.finished = in.readByte()!=0;
            this.indexText = in.readString();
            this.type = (Integer) in.readValue(Integer.class.getClassLoader());
            this.dataId = (Long) in.readValue(Long.class.getClassLoader());
            this.realiaVideoId = (Long) in.readValue(Long.class.getClassLoader());
            this.homeworkId = in.readLong();
            this.description = in.readString();
            this.isContent = in.readByte() != 0;
        }

        static {
            new ClassHourVO(true);
        }

        public static final Creator<ClassHourVO> CREATOR = new Creator<ClassHourVO>() {
            @Override
            public ClassHourVO createFromParcel(Parcel source) {
                return new ClassHourVO(source);
            }

            @Override
            public ClassHourVO[] newArray(int size) {
                return new ClassHourVO[size];
            }
        };
    }

    /**
     * A catalog group whose classHours are the adapter's child rows.
     */
    public static class CourseCatalogVO implements Parcelable, IGroup<ClassHourVO> {
        public long catalogId;
        public String title;
        public List<ClassHourVO> classHours;

        public CourseCatalogVO() {
        }

        @Override
        public List<ClassHourVO> getChildren() {
            // A null classHours returns a new empty list on each call, so items added to that list
            // are not stored.
            return classHours == null ? new ArrayList<>() : classHours;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.catalogId);
            dest.writeString(this.title);
            dest.writeTypedList(this.classHours);
        }

        protected CourseCatalogVO(Parcel in) {
            this.catalogId = in.readLong();
            this.title = in.readString();
            // Nested hours use ClassHourVO.CREATOR, so that class's full field order is embedded
            // in this parcel.
            this.classHours = in.createTypedArrayList(ClassHourVO.CREATOR);
        }

        public static final Creator<CourseCatalogVO> CREATOR = new Creator<CourseCatalogVO>() {
            @Override
            public CourseCatalogVO createFromParcel(Parcel source) {
                return new CourseCatalogVO(source);
            }

            @Override
            public CourseCatalogVO[] newArray(int size) {
                return new CourseCatalogVO[size];
            }
        };
    }

    public static class LecturerVO implements Parcelable {
        public long lecturerId;
        /**
         * name and desc default from StringRes when the object is built. This includes the Parcel
         * constructor, whose reads then overwrite them.
         */
        public String name = StringRes.getString(R.string.app_name);
        public String avatar;
        public String desc = StringRes.getString(R.string.public_class_detail_default_lecture_desc);
        // as Speaker.transform() writes it
        public Long personId;

        /**
         * One shared instance sits in every placeholder detail's lecturer list, so changing its
         * fields changes it everywhere it is used.
         */
        public static final LecturerVO DEFAULT = new LecturerVO();

        public LecturerVO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.lecturerId);
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.desc);
            dest.writeValue(this.personId);
        }

        protected LecturerVO(Parcel in) {
            this.lecturerId = in.readLong();
            this.name = in.readString();
            this.avatar = in.readString();
            this.desc = in.readString();
            this.personId = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Creator<LecturerVO> CREATOR = new Creator<LecturerVO>() {
            @Override
            public LecturerVO createFromParcel(Parcel source) {
                return new LecturerVO(source);
            }

            @Override
            public LecturerVO[] newArray(int size) {
                return new LecturerVO[size];
            }
        };
    }
}
