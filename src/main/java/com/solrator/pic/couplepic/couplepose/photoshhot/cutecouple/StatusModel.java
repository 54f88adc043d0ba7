package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

/**
 * One row of the favourites table: status holds the url, favourite the fav flag.
 */
public class StatusModel {
    public String status;
    public int favourite;

    public String getStatus() {
        return status;
    }
}
