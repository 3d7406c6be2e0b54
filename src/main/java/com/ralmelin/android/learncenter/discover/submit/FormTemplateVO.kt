/*
 * Parcelable form field holding an id, a label, a type and flags, plus the user's entered value
 * and text. formSubmitDTO packages the id and value for submission. writeToParcel and
 * createFromParcel must keep the same field order, or the fields will be read back into the wrong
 * properties.
 */
package com.ralmelin.android.learncenter.discover.submit

import android.os.Parcel
import android.os.Parcelable

data class FormTemplateVO(
    private val courseSignInfoId: Long,
    val name: String,
    val type: Int,
    val optional: Boolean = false,
    val visible: Boolean = true,
    var value: String = "",
    var text:String = "",
) : Parcelable {
    /**
     * Built anew on each access, so it reflects the current value. The text field is not included.
     */
    val formSubmitDTO: FormSubmitDTO
        get() = FormSubmitDTO(
            courseSignInfoId,
            value
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseSignInfoId)
        parcel.writeString(name)
        parcel.writeInt(type)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (this.optional) 1 else 0)
        parcel.writeInt(if (this.visible) 1 else 0)
        parcel.writeString(value)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<FormTemplateVO> {
        override fun createFromParcel(parcel: Parcel): FormTemplateVO {

            parcel.run {

                // Named arguments are evaluated in the order written here, which matches the write
                // order. Each readString()!! throws if a null string was read.
                return FormTemplateVO(
                    courseSignInfoId = readLong(),
                    name = readString()!!,
                    type = readInt(),
                    optional = readInt() != 0,
                    visible = readInt() != 0,
                    value = readString()!!,
                    text = readString()!!

                )
            }

        }

        override fun newArray(size: Int): Array<FormTemplateVO?> {
            return arrayOfNulls(size)
        }
    }


}
