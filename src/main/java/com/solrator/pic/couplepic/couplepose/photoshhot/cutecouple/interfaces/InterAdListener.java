/*
 * Callback interface whose one method receives an int index and a String.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple.interfaces;

public interface InterAdListener {
    void onClick(int index, String INTERSTITIAL);
}
