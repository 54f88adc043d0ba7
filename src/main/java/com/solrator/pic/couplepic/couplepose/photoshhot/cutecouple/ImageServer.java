package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

/**
 * The image server's base address, ending in '/'. It points at the image server stand-in that
 * runs on this machine (stubs/imageserver, see README).
 */
public class ImageServer {
    public static String baseUrl = "http://localhost:8765/";
}
