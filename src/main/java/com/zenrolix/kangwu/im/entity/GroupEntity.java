/*
 * Represents a chat group in the contact list, either wrapping a NetEase IM Team or carrying plain
 * fields set through a constructor or the Builder. With a Team, the name, number, avatar, IM
 * account, member count and introduction come from the Team. Without one, the number and IM
 * account fall back to the no field, and the other values fall back to null or zero. Only the base
 * fields, background, ownerId and no travel through a Parcel, so an unparcelled group behaves like
 * one without a Team.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.team.model.Team;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.entity.BaseContactEntity;

/**
 * 群实体类
 */

public class GroupEntity extends BaseContactEntity {
    /**
     * Null unless the object was built from a Team; most getters branch on it.
     */
    private Team team;
    private String background;
    private String no;
    private int ownerId;

    /**
     * Uses item type 10, the same default as the Builder.
     */
    public GroupEntity(){
        setItemType(10);
        this.team = null;
    }

    public GroupEntity(int id, String name, int type, int itemType){
        super(id, name, itemType);
        setType(type);
        this.team = null;
    }

    /**
     * Builds a group without a Team; name defaults to an empty string and item type to 10.
     */
    public static final class Builder {
        private String name = "";
        private int itemType = 10;
        private int type;
        private int id;

        public Builder setItemType(int type){
            itemType = type;
            return  this;
        }

        public Builder setName(String name){
            this.name = name;
            return this;
        }

        public Builder setId(int id){
            this.id = id;
            return this;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public GroupEntity build(){
            return new GroupEntity(id, name, type, itemType);
        }
    }

    /**
     * Uses the team name when it is not empty, otherwise the team ID, so the row never shows a
     * blank name. The team must not be null.
     */
    public GroupEntity(Team team){
        super(2, TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName(), 10);
        setType(1);
        this.team = team;
    }

    /**
     * When a Team is present its ID is returned and the stored no is ignored.
     */
    public String getNo() {
        return team == null ? no : team.getId();
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Team getTeam(){
        return team;
    }

    @Override
    public Object getAvatar() {
        return team == null ? null : team.getIcon();
    }

    @Override
    public String getImAccount() {
        return team != null ? team.getId() : no;
    }

    @Override
    public String getSummary() {
        return null;
    }

    public int getMemberCount() {
        return team == null ? 0: team.getMemberCount();
    }

    public String getIntroduce() {
        return team == null ? null : team.getIntroduce();
    }

    /**
     * Relative paths get the configured API host put in front; values starting with http:, https:
     * or ftp: come back unchanged. Example: "/img/a.png" becomes the API host followed by
     * "/img/a.png". Null stays null.
     */
    public String getBackground() {
        if(background != null && !background.startsWith("http:") && !background.startsWith("https:") && !background.startsWith("ftp:")) {
            return AppHelper.getConfigValue(ConfigKeys.API_HOST) + background;
        }
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setOwnerId(int id) {
        ownerId = id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match super(source), then the extra fields in the order the
        // Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(background);
        dest.writeInt(ownerId);
        dest.writeString(no);
    }

    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {

        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    private GroupEntity(Parcel source) {
        super(source);
        background = source.readString();
        ownerId = source.readInt();
        no = source.readString();
        // The Team is not parcelled, so the Team-backed getters fall back to no, null or zero
        // after this.
        team = null;
    }
}
