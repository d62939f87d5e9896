package com.quasaria.ColourPaintandDrawingGames.model;

/**
 * One entry of the sticker picker: image is the drawable shown, image2 the drawable handed on
 * when the entry is picked.
 */
public class newMovie1 {

    private int index;
    private String name;
    private int image;
    private int image2;

    public newMovie1(int index, String name, int image, int image2) {
        this.index = index;
        this.name = name;
        this.image = image;
        this.image2 = image2;
    }

    public int getImage() {
        return image;
    }

    public int getImage2() {
        return image2;
    }
}
