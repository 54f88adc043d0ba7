package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

/**
 * One catalogue entry of the gallery: the url of its picture.
 */
public class GridItem {
    private String image;

    public GridItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
