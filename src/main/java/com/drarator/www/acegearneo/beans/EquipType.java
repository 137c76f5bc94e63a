/*
 * EquipType describes an equipment type: an id, a name and name_other, two lists of
 * Equip.EquipColumn (columns and columns_other), and created and updated timestamps. It is plain
 * fields with getters and setters and holds no logic.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EquipType {

    /**
     * Both lists are null until they are set or filled. The getters return the lists themselves,
     * so a caller's edits change this object.
     */
    ArrayList<Equip.EquipColumn> columns, columns_other;
    /**
     * Both timestamps are plain longs, and nothing here orders them or checks their range.
     */
    long createAt, updateAt;

    public ArrayList<Equip.EquipColumn> getColumns() {
        return columns;
    }

    public ArrayList<Equip.EquipColumn> getColumns_other() {
        return columns_other;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_other() {
        return name_other;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setColumns(ArrayList<Equip.EquipColumn> columns) {
        this.columns = columns;
    }

    public void setColumns_other(ArrayList<Equip.EquipColumn> columns_other) {
        this.columns_other = columns_other;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_other(String name_other) {
        this.name_other = name_other;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    int id;
    String name, name_other;
}
