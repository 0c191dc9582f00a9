/*
 * Holds one contact, created through the constructor chain or the nested Builder and passed
 * between components as a Parcelable. getAvatar turns the stored avatar into either a drawable
 * resource id or a full URL, and getSummary and getPhoneList present the two phone fields. The
 * friend and blacklist checks ask TeamHelper2 using imAccount, so they give a real answer only
 * once imAccount is set. Parceling carries the base fields plus avatar, imAccount, nickName,
 * avatarRes and subType, in a fixed order that writeToParcel and the Parcel constructor must both
 * keep.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;

import java.util.ArrayList;
import java.util.List;

public class ContactEntity extends BaseContactEntity {

    private String levelName;//联系人角色的名称

    private int sex; //性别
//    1  男性 2 女性

    private int subType;  //子角色

    private String color;
    private String avatar;
    private String imAccount;

    private String nickName;

    private int unread; //未读消息数
    /**
     * A positive value is a drawable resource id and takes priority over avatar in getAvatar. Both
     * -1 from the constructor chain and 0 from the Builder default leave the string avatar in use.
     */
    private int avatarRes;

    protected String account; //用户帐号
    protected String phone;
    protected String shortPhone;

    /**
     * Each shorter constructor fills the gaps with defaults: id -1, name null, itemType 2, no
     * avatar and avatarRes -1.
     */
    public ContactEntity(){
        this(-1);
    }

    public ContactEntity(int id) {
        this(id, null);
    }

    public ContactEntity(int id, String name) {
        this(id, name, 2);
    }

    public ContactEntity(int id, String name, int itemType) {
        this(id, name, itemType, null, -1);
    }

    public ContactEntity(int id, String name, int itemType, String avatar, int avatarRes) {
        super(id, name, itemType);
        this.avatar = avatar;
        this.avatarRes = avatarRes;
    }

    /**
     * Returns an Integer resource id when avatarRes is positive, otherwise a String. A null
     * avatar, or one already starting with http:, https: or ftp:, is returned unchanged. Anything
     * else is treated as a path on the API host, so "/img/a.png" becomes the configured API_HOST
     * value followed by "/img/a.png".
     */
    @Override
    public Object getAvatar() {
        if (avatarRes > 0) {
            return avatarRes;
        } else {
            if(avatar==null||avatar.startsWith("https:")||avatar.startsWith("http:")||avatar.startsWith("ftp:")
                    ){
                return avatar;
            }
            String avatarUrl = String.valueOf((Object) AppHelper.getConfigValue(ConfigKeys.API_HOST))+avatar;
            return avatarUrl;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    public String getImAccount() {
        return imAccount;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getShortPhone() {
        return shortPhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShortPhone(String shortPhone) {
        this.shortPhone = shortPhone;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Both relationship checks return false without asking TeamHelper2 when imAccount is unset.
     */
    public boolean isInBlackList() {
        if (imAccount != null) {
            return TeamHelper2.isInBlackList(imAccount);
        } else {
            return false;
        }
    }

    public boolean isMyFriend() {
        if (imAccount != null) {
            return TeamHelper2.isMyFriend(imAccount);
        } else {
            return false;
        }
    }

    /**
     * Unlike the two checks above, this passes imAccount to TeamHelper2 even when it is null.
     */
    public boolean isNeedMessageNotify() {
        return TeamHelper2.isNeedMessageNotify(imAccount);
    }

    /**
     * Joins the mobile number and the short number in brackets, each only when non-empty. Phone
     * "5551234" with short number "612" gives "5551234(612)", only the short number gives "(612)",
     * and neither gives an empty string.
     */
    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        if (phone != null && !TextUtils.isEmpty(phone)) {
            sb.append(phone);
        }
        if (shortPhone != null && !TextUtils.isEmpty(shortPhone)) {
            sb.append("(").append(shortPhone).append(")");
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes these values after the superclass fields, and the private Parcel constructor reads
     * the same five values in the same order, so a change here must be mirrored there. account,
     * phone, shortPhone, levelName, sex, color and unread are not written and come back at their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.imAccount);
        dest.writeString(this.nickName);
        dest.writeInt(this.avatarRes);
        dest.writeInt(this.subType);
    }

    private ContactEntity(Parcel in) {
        super(in);
        this.avatar = in.readString();
        this.imAccount = in.readString();
        this.nickName = in.readString();
        this.avatarRes = in.readInt();
        this.subType = in.readInt();
    }

    public static final Parcelable.Creator<ContactEntity> CREATOR = new Parcelable.Creator<ContactEntity>() {
        public ContactEntity createFromParcel(Parcel source) {
            return new ContactEntity(source);
        }

        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };

    /**
     * Builds a new list on each call. The mobile entry comes first with id -2, then the
     * short-number entry with id -3, both with item type 2. The list is empty when neither number
     * is set.
     */
    public List<TelephoneEntity> getPhoneList() {
        List<TelephoneEntity> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(phone)) {
            phones.add(new TelephoneEntity(-2, "手机", 2, phone));
        }
        if (!TextUtils.isEmpty(shortPhone)) {
            phones.add(new TelephoneEntity(-3, "短号", 2, shortPhone));
        }
        return phones;
    }

    /**
     * Defaults differ from the constructor chain: name is an empty string, id is 0 and avatarRes
     * is 0, which still lets getAvatar fall through to the avatar string.
     */
    public static final class Builder {
        private int itemType = 2;
        private String name = "";
        private int id;
        private String avatar;
        private int avatarRes;

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
            return this;
        }

        public ContactEntity build() {
            return new ContactEntity(id, name, itemType, avatar, avatarRes);
        }
    }
}
