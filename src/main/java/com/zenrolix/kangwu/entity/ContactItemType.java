package com.zenrolix.kangwu.entity;

/**
 * 通讯录相关的ItemType
 */

public final class ContactItemType {
    /**
     * Values returned by getItemType. Each must stay unique so item types can be told apart.
     */
    public static final int
            /** 搜索  */
            ITEM_SEARCH = 0,
    /** 标题 */
    ITEM_HEADER = 1,
    /** 联系人  */
    ITEM_CONTACT = 2,
    /** 分组标题 待定 */
    ITEM_LIST_TITLE = 3,
    /** 索引字母 */
    ITEM_INDEX_LETTERS = 4,
    /** 院区、医院  */
    ITEM_ORGANIZATION = 5,
    /** 科室 */
    ITEM_DEPARTMENT = 6,
    /** 一图一名的联系人  */
    ITEM_MEDICAL_STAFF = 7,
    /** 一人一条的联系人  */
    ITEM_SINGLE_NAME = 8,
    /** 医生办公电话  */
    ITEM_OFFICE_PHONE = 9,
    /** 群组  */
    ITEM_GROUP = 10,
    /** 群成员  */
    ITEM_GROUP_MEMBER = 11,
    /** 病区 */
    ITEM_WARD = 12;

}
