/*
 * Supplies the seven levels as Level objects: each getter sets a column count, a level number, a
 * display type and one of the static card arrays. Every array lists each value twice side by side,
 * which gives the pairs the adapter matches by equal id; nothing here puts the cards in random
 * order. The type tells the adapter how to draw a value: "Image" values are drawable ids, "String"
 * values are string resource ids, and "Number" values are shown as the integers themselves.
 */
package com.selrilio.app.memorygame.data;

import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.entity.Level;

public class GameData {
    /**
     * Six pairs make 12 cards, which with 3 columns is a grid of 4 rows.
     */
    private static int[] dataLevel1 = {R.drawable.parrot, R.drawable.parrot, R.drawable.raven, R.drawable.raven, R.drawable.duck, R.drawable.duck
            , R.drawable.dove, R.drawable.dove, R.drawable.eagle, R.drawable.eagle, R.drawable.chicken, R.drawable.chicken};

    /**
     * Eight pairs make 16 cards, 4 columns by 4 rows.
     */
    private static int[] dataLevel2 = {R.drawable.apple, R.drawable.apple, R.drawable.banana, R.drawable.banana, R.drawable.orange, R.drawable.orange
            , R.drawable.grape, R.drawable.grape, R.drawable.mango, R.drawable.mango, R.drawable.watermelon, R.drawable.watermelon,
            R.drawable.guava, R.drawable.guava, R.drawable.pomegranate, R.drawable.pomegranate};

    /**
     * Ten pairs make 20 cards, 5 columns by 4 rows.
     */
    private static int[] dataLevel3 = {R.drawable.bicycle, R.drawable.bicycle, R.drawable.ship, R.drawable.ship, R.drawable.bus, R.drawable.bus,
            R.drawable.truck, R.drawable.truck, R.drawable.racing, R.drawable.racing, R.drawable.scooter, R.drawable.scooter,
            R.drawable.motorcycle, R.drawable.motorcycle, R.drawable.ambulance, R.drawable.ambulance, R.drawable.chopper,
            R.drawable.chopper, R.drawable.toy, R.drawable.toy};

    /**
     * Twelve pairs make 24 cards, 6 columns by 4 rows.
     */
    private static int[] dataLevel4 = {R.drawable.cat, R.drawable.cat, R.drawable.dog, R.drawable.dog, R.drawable.lion, R.drawable.lion
            , R.drawable.monkey, R.drawable.monkey, R.drawable.panda, R.drawable.panda, R.drawable.rabbit, R.drawable.rabbit,
            R.drawable.fox, R.drawable.fox, R.drawable.camel, R.drawable.camel, R.drawable.horse, R.drawable.horse, R.drawable.elephant,
            R.drawable.elephant, R.drawable.cow, R.drawable.cow, R.drawable.zebra, R.drawable.zebra};

    /**
     * Fifteen pairs make 30 cards, 5 columns by 6 rows; the trailing comma adds no element.
     */
    private static int[] dataLevel5 = {R.drawable.happy, R.drawable.happy, R.drawable.sad, R.drawable.sad, R.drawable.love, R.drawable.love
            , R.drawable.secret, R.drawable.secret, R.drawable.laugh, R.drawable.laugh, R.drawable.unhappy, R.drawable.unhappy,
            R.drawable.angry, R.drawable.angry, R.drawable.suspicious, R.drawable.suspicious, R.drawable.tongueout, R.drawable.tongueout
            , R.drawable.wink, R.drawable.wink, R.drawable.kissing, R.drawable.kissing, R.drawable.nerd, R.drawable.nerd,
            R.drawable.bored, R.drawable.bored, R.drawable.ninja, R.drawable.ninja, R.drawable.cool, R.drawable.cool,};

    /**
     * These are plain numbers from 11 to 28, not resource ids: 18 pairs make 36 cards, 6 columns
     * by 6 rows.
     */
    private static int[] dataLevel6 = {11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16,
            17, 17, 18, 18, 19, 19, 20, 20, 21, 21, 22, 22, 23, 23, 24, 24, 25, 25, 26, 26,
            27, 27, 28, 28};

    /**
     * String resource ids from a to r, which the adapter turns into text: 18 pairs make 36 cards
     * in a 6 by 6 grid.
     */
    private static int[] dataLevel7 = {R.string.a, R.string.a, R.string.b, R.string.b, R.string.c, R.string.c
            , R.string.d, R.string.d, R.string.e, R.string.e, R.string.f, R.string.f,
            R.string.g, R.string.g, R.string.h, R.string.h, R.string.i, R.string.i, R.string.j,
            R.string.j, R.string.k, R.string.k, R.string.l, R.string.l, R.string.m, R.string.m,
            R.string.n, R.string.n, R.string.o, R.string.o, R.string.p, R.string.p, R.string.q,
            R.string.q, R.string.r, R.string.r};


    public static Level getLevel1() {
        Level level = new Level();
        level.setColumn(3);
        level.setLevelValue(1);
        level.setType("Image");
        level.setMipMapArr(dataLevel1);
        return level;
    }

    public static Level getLevel2() {
        Level level = new Level();
        level.setLevelValue(2);
        level.setColumn(4);
        level.setType("Image");
        level.setMipMapArr(dataLevel2);
        return level;
    }

    public static Level getLevel3() {
        Level level = new Level();
        level.setColumn(5);
        level.setLevelValue(3);
        level.setType("Image");
        level.setMipMapArr(dataLevel3);
        return level;
    }

    public static Level getLevel4() {
        Level level = new Level();
        level.setLevelValue(4);
        level.setColumn(6);
        level.setType("Image");
        level.setMipMapArr(dataLevel4);
        return level;
    }

    public static Level getLevel5() {
        Level level = new Level();
        level.setColumn(5);
        level.setLevelValue(5);
        level.setType("Image");
        level.setMipMapArr(dataLevel5);
        return level;
    }

    public static Level getLevel6() {
        Level level = new Level();
        level.setColumn(6);
        level.setLevelValue(6);
        // "Number" matches neither "Image" nor "String" in the adapter, so these cards reach its
        // raw-integer branch.
        level.setType("Number");
        level.setMipMapArr(dataLevel6);
        return level;
    }

    public static Level getLevel7() {
        Level level = new Level();
        level.setColumn(6);
        level.setLevelValue(7);
        level.setType("String");
        level.setMipMapArr(dataLevel7);
        return level;
    }
}
