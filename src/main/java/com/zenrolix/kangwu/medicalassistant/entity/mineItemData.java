/*
 * Plain holder pairing an icon resource int with its display text.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

public class mineItemData {
    public int icon;
    public String cotent;
    public mineItemData(int icon,String cotent){
        this.icon=icon;
        this.cotent=cotent;
    }
}
