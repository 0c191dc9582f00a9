/*
 * Constants for the two sex codes used by contacts, 1 and 2, with matching icon text tokens.
 */
package com.zenrolix.kangwu.im.entity;

public final class Gender {
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final String MALE_ICON_TEXT = "{fa-mars}";
    public static final String FEMALE_ICON_TEXT = "{fa-venus}";
}
