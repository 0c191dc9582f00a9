/*
 * Describes a drug directory node by id, parent id (pid) and depth level, with setters so client
 * code can build or adjust nodes. Item type 1 keeps directories apart from drug rows, which use
 * type 0, in a shared list.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 药品目录 (medicine_dict_list): type 1 has sub-directories, type 2 lists drugs.
 */
public class DrugTypeEntity implements MultiItemEntity {
    private int id;
    private String name;
    private int type;
    private int level;
    private int pid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type has no setter and is separate from getItemType; it decides whether opening the node
     * lists sub-directories or drugs.
     */
    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
