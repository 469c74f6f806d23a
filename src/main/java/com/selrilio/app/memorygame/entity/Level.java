/*
 * Serializable holder for one level's settings: a level number, a column count, an int array and a
 * type string, each set and read through plain accessors with no checks.
 */
package com.selrilio.app.memorygame.entity;

import java.io.Serializable;

/**
 * Level object for each level instance.
 * This model class hold each level information.
 */
public class Level implements Serializable{
    int levelValue;
    int column;
    /**
     * The setter keeps and the getter returns the caller's array itself, so later changes to that
     * array show through this object.
     */
    int[] mipMapArr;
    String type;

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int[] getMipMapArr() {
        return mipMapArr;
    }

    public void setMipMapArr(int[] mipMapArr) {
        this.mipMapArr = mipMapArr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
