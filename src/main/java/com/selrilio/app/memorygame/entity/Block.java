package com.selrilio.app.memorygame.entity;

/**
 * One block of the grid: the face it shows (an image, number or string resource, as the level's
 * type says) and its index before shuffling.
 */
public class Block {
    int position;
    int resId;
    boolean matched;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }
}
