package com.zenrolix.kangwu.medicalassistant.entity;

import java.util.List;

/**
 * A profession with its titles (info/tech_list): the titles are TechTitleEntity too, with pid the
 * profession's id. The wheels show the name.
 */
public class TechTitleEntity {

    private int id;
    private String name;
    private int pid;
    private List<TechTitleEntity> titleList;

    public TechTitleEntity(int id, String name, int pid) {
        this.id = id;
        this.name = name;
        this.pid = pid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TechTitleEntity> getTitleList() {
        return titleList;
    }

    @Override
    public String toString() {
        return name;
    }
}
